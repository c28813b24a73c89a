// Stand-in for mutable live data: the value is set on the main looper.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

public class a0_2 {
    public volatile Object value;

    public void f(Object v) {
        new Handler(Looper.getMainLooper()).post(() -> value = v);
    }
}
