// Stand-in for an androidx posted task: kind 23 hands a video size to the listener of an app.storage.PluginHost of kind 26.
package androidx.appcompat.app;

import androidx.media3.common.y1;
import androidx.media3.exoplayer.b0_2;

public class j0_2 implements Runnable {
    public final Object a, b;
    public final int kind;

    public j0_2(Object a, Object b, int kind) {
        this.a = a;
        this.b = b;
        this.kind = kind;
    }

    public void run() {
        if (kind != 23) throw new IllegalStateException();
        ((b0_2) ((app.storage.PluginHost) a).secondary).onVideoSizeChanged((y1) b);
    }
}
