// Stand-in for a multi-kind callback runnable; kind 16 delivers a retrieved typeface.
package com.google.common.util.concurrent;

import android.graphics.Typeface;

public class z_2 implements Runnable {
    final Object a, b;
    final int kind;

    public z_2(Object a, Object b, int kind) {
        this.a = a;
        this.b = b;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 16) throw new IllegalStateException("kind " + kind);
        ((callbacks.Dispatcher) a).onTypefaceRetrieved((Typeface) b);
    }
}
