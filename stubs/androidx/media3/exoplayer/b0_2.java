// Stand-in for the player's component listener: keeps the last video size.
package androidx.media3.exoplayer;

import androidx.media3.common.y1;

public class b0_2 {
    public y1 videoSize;

    public void onVideoSizeChanged(y1 size) {
        videoSize = size;
    }
}
