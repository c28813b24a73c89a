// Stand-in for media3's connected-controller record.
package androidx.media3.session;

import android.os.IBinder;
import androidx.media3.common.a1_2;
import androidx.media3.common.m1_2;
import androidx.media3.common.u1_2;
import media.SequenceProvider;

public class h_2 {
    public final IBinder binder;
    public final SequenceProvider sequence;
    public m1_2 h;
    public u1_2 i;

    /**
     * The session and player commands are ignored in this stub, unlike media3's record, which
     * keeps them.
     */
    public h_2(IBinder binder, d3_2 sessionCommands, a1_2 playerCommands, SequenceProvider sequence) {
        this.binder = binder;
        this.sequence = sequence;
    }
}
