// Stand-in for an in-process media controller: stores the connection state it is sent.
package androidx.media3.session;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

public class w_2 implements o_2 {
    public final Binder binder = new Binder();
    public int sequence = -1;
    public Bundle state;
    public boolean disconnected;

    public IBinder asBinder() {
        return binder;
    }

    public void e(int seq, Bundle b) {
        sequence = seq;
        state = b;
    }

    public void a(int seq) {
        disconnected = true;
    }
}
