// Stand-in for the runnable that reports a failed font request to its callback.
package androidx.appcompat.widget;

public class q1_2 implements Runnable {
    final Object callback;
    final int code;

    public q1_2(Object callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        ((callbacks.Dispatcher) callback).onTypefaceRequestFailed(code);
    }
}
