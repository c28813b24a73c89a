// Stand-in for Guava's future of a Bitmap (a ListenableFuture; the loader completes it).
package com.google.common.util.concurrent;

public class e0_2<V> extends AbstractFuture<V> {
}
