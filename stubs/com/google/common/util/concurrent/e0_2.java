// Stand-in for Guava's settable future (a ListenableFuture of a Bitmap).
package com.google.common.util.concurrent;

public class e0_2<V> extends AbstractFuture<V> {
    @Override
    public boolean set(V value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable t) {
        return super.setException(t);
    }
}
