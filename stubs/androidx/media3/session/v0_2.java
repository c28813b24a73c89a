// Stand-in for media3's in-process session implementation.
package androidx.media3.session;

import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Looper;
import immutable.ArrayFrozenList;
import immutable.FrozenList;

public class v0_2 {
    public a3_2 t = new a3_2();
    public y2_2 s = new y2_2();
    public FrozenList y = ArrayFrozenList.EMPTY, z = ArrayFrozenList.EMPTY, r = ArrayFrozenList.EMPTY;
    public Bundle A = new Bundle();
    public boolean x;
    public Object e;
    public Compat j = new Compat();
    public MediaSession.Token token;
    public boolean released;
    public Looper looper;

    public boolean m() {
        return released;
    }

    public void y() {
        // With no looper set, this stub skips the thread check, while media3 always checks against
        // the application looper.
        if (looper != null && Looper.myLooper() != looper) throw new IllegalStateException("wrong thread");
    }

    public MediaSession.Token h() {
        return token;
    }

    public static boolean n(k0_2 ci) {
        return "com.android.systemui".equals(ci.b);
    }

    public static final class Compat {
        public Controller a = new Controller();
    }

    public static final class Controller {
        public Bundle extras = new Bundle();

        public Bundle getExtras() {
            return extras;
        }
    }
}
