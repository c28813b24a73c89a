// Stand-in for the media library's RTSP playback failure.
package androidx.media3.exoplayer.rtsp;

import java.io.IOException;

public class RtspMediaSource$RtspPlaybackException extends IOException {
    public RtspMediaSource$RtspPlaybackException(String message) {
        super(message);
    }

    public RtspMediaSource$RtspPlaybackException(Throwable cause) {
        super(cause);
    }
}
