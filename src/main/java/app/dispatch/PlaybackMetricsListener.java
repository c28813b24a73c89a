/*
 * Keeps a reference to a platform metrics PlaybackSession, fixed at construction.
 */
package app.dispatch;

import android.media.metrics.PlaybackSession;

public final class PlaybackMetricsListener {
    public final PlaybackSession playbackSession;

    public PlaybackMetricsListener(PlaybackSession playbackSession) {
        this.playbackSession = playbackSession;
    }
}
