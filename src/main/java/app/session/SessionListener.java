/*
 * Receives RTSP session callbacks and stores their results. Failures and errors go into the owner
 * RtspPeriod's error fields, while playback start stores the start position and track timings
 * here. The error callbacks cast owner to RtspPeriod, so they need an RtspPeriod owner.
 */
package app.session;

import app.rtsp.DataLoadable;
import app.rtsp.RtspPeriod;
import java.io.IOException;
import java.util.List;

public class SessionListener {
    // RtspPeriod or null
    public final Object owner;
    // RtspSource or null
    public final Object source;
    /**
     * Holds the same value as SeekResult.NO_RESULT's timestamp until onPlaybackStarted replaces
     * it.
     */
    public long startPositionUs = -9223372036854775807L;
    public List trackTimings;

    public SessionListener(Object owner, Object source) {
        this.owner = owner;
        this.source = source;
    }

    /**
     * Wraps the message and cause in an IOException so they fit preparationError's type.
     */
    public void onFailure(String message, Throwable cause) {
        ((RtspPeriod) owner).preparationError = new IOException(message, cause);
    }

    public void onPlaybackStarted(long startPositionUs, List trackTimings) {
        this.startPositionUs = startPositionUs;
        this.trackTimings = trackTimings;
    }

    public void onPlaybackError(Exception e) {
        ((RtspPeriod) owner).playbackError = e;
    }

    /**
     * A successful load records nothing. A failed load counts as a playback error once the period
     * is prepared and as a preparation error before that, replacing any earlier error of that
     * kind.
     */
    public void onLoadFinished(DataLoadable loadable, IOException error) {
        RtspPeriod period = (RtspPeriod) owner;
        if (error == null) {
            return;
        }
        if (period.prepared) {
            period.playbackError = error;
        } else {
            period.preparationError = error;
        }
    }
}
