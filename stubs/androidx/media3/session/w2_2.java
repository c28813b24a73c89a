// Stand-in for media3's controller disconnect helper.
package androidx.media3.session;

import android.os.RemoteException;

public class w2_2 {
    public static void e(o_2 caller) {
        try {
            caller.a(0);
        } catch (RemoteException ignored) {
        }
    }
}
