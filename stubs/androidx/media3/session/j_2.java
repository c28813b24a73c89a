// Stand-in for media3's in-process binder carrying a connection state.
package androidx.media3.session;

import android.os.Binder;

public class j_2 extends Binder {
    public final k a;

    public j_2(k state) {
        a = state;
    }
}
