// Stand-in for media3's controller callback interface (in-process, no IPC).
package androidx.media3.session;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface o_2 extends IInterface {
    void e(int seq, Bundle connectionState) throws RemoteException;

    void a(int seq) throws RemoteException;
}
