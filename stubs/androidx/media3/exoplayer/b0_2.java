// Stand-in for the player's component listener: keeps the last video size.
package androidx.media3.exoplayer;

import androidx.media3.common.y1;

public class b0_2 {
    public y1 videoSize;
    public Player a;

    public void onVideoSizeChanged(y1 size) {
        videoSize = size;
    }

    // The owning player: analytics collector and state holder (a default-kind app.storage.PluginHost).
    public static final class Player {
        public app.dispatch.AnalyticsCollector s;
        public Object F;
    }
}
