/*
 * Drives an RTSP session from the client side. The constructor registers itself as the writer's
 * client and takes credentials from the URI's user info. setupNextTrack drains setupQueue one
 * track per call and, once it is empty, starts playback through startPlayback, while fail routes
 * errors to one of the two listeners depending on whether the tracks are ready.
 */
package rtsp;

import android.net.Uri;
import android.util.SparseArray;
import androidx.appcompat.widget.y_2;
import app.rtsp.LoadInfo;
import app.session.SessionListener;
import com.android.billingclient.api.a_2;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Locale;
import media.Util;

public final class RtspSessionClient {
    public final SessionListener sessionListener, playbackListener;
    public final String userAgent;
    public Uri uri;
    public a_2 credentials;
    public final y_2 messageSender;
    public final SparseArray pendingRequests = new SparseArray();
    public final RtspWriter messageChannel;
    public final ArrayDeque<LoadInfo> setupQueue = new ArrayDeque<>();
    public String sessionId;
    // -1 closed, 0 init, 1 ready, 2 playing
    public int state;
    public boolean tracksReady, pausePending, authRetried;
    public RtspAuthInfo authInfo;
    public KeepAliveTask keepAlive;
    /**
     * Session timeout in milliseconds; 60000 matches the default parseSessionHeader uses when the
     * header carries no timeout.
     */
    public long timeoutMs = 60000;
    /**
     * Sentinel for no pending seek, in which case setupNextTrack plays from 0.
     */
    public long pendingSeekPositionUs = -9223372036854775807L;

    public RtspSessionClient(SessionListener sessionListener, SessionListener playbackListener, String userAgent, Uri uri, RtspWriter messageChannel) {
        this.sessionListener = sessionListener;
        this.playbackListener = playbackListener;
        this.userAgent = userAgent;
        this.uri = uri;
        this.messageChannel = messageChannel;
        messageChannel.client = this;
        // Null unless the URI's user info contains a colon.
        this.credentials = RtspParsing.parseCredentials(uri);
        this.messageSender = new y_2(this);
    }

    // Sets up the next queued track; with none left, playback starts (at the pending seek if any).
    public void setupNextTrack() {
        LoadInfo next = setupQueue.poll();
        if (next == null) {
            startPlayback(pendingSeekPositionUs == -9223372036854775807L ? 0 : Util.usToMs(pendingSeekPositionUs));
            return;
        }
        // Each track uses two interleaved channels, 2n and 2n+1, e.g. trackId 3 gives
        // interleaved=6-7; the request targets the track's URI and carries the current session id.
        messageSender.E(messageSender.o(10, sessionId, Collections.singletonMap("Transport",
                "RTP/AVP/TCP;unicast;interleaved=" + 2 * next.trackId + "-" + (2 * next.trackId + 1)), next.track.uri));
    }

    public void startPlayback(long offsetMs) {
        // Locale.US keeps a decimal point in the npt value, e.g. 1500 ms gives npt=1.500- with no
        // end time.
        messageSender.E(messageSender.o(6, sessionId, Collections.singletonMap("Range",
                String.format(Locale.US, "npt=%.3f-", offsetMs / 1000.0)), uri));
    }

    public static void fail(RtspSessionClient c, Exception e) {
        // Once tracks are ready errors go to the playback listener; before that the session
        // listener gets the message, or "" when there is none.
        if (c.tracksReady) {
            c.playbackListener.onPlaybackError(e);
        } else {
            c.sessionListener.onFailure(e.getMessage() == null ? "" : e.getMessage(), e);
        }
    }
}
