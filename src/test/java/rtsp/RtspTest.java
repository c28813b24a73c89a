/*
 * Drives an RTSP session client by feeding server response lines through a TaggedWrapper with
 * action 18 and reading what the client writes to an in-memory stream. `send` builds a request
 * with the client's message sender and sends it, and `run` hands one response to the client, then
 * idles the main looper. The period, source and client share that looper, so replies that schedule
 * work, such as keep-alives and loader results, take effect only when it runs. The tests check
 * client state, the exact text written, and errors reported to the period.
 */
package rtsp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import androidx.media3.common.ParserException;
import app.dispatch.TaskRunnable;
import app.rtsp.LoaderWrapper;
import app.rtsp.MediaDescription;
import app.rtsp.MediaTrack;
import app.rtsp.RtspPeriod;
import app.rtsp.RtspSource;
import app.session.SessionListener;
import app.tagged.TaggedWrapper;
import holders.MultiHolder;
import immutable.FrozenList;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RtspTest {
    /**
     * Every byte the client writes, requests and responses alike, builds up here; tests check its
     * tail.
     */
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    RtspSource src = new RtspSource();
    /**
     * The period's channel factory returns an empty stream for any id.
     */
    RtspPeriod period = new RtspPeriod(new Handler(Looper.getMainLooper()), id -> new ByteArrayInputStream(new byte[0]), new SessionListener(null, src));
    RtspSessionClient client;
    TaggedWrapper w;

    void init(String uri) {
        // The period's internal listener serves as both of the client's listeners; all output goes
        // through an RtspWriter into `out`.
        client = new RtspSessionClient(period.internalListener, period.internalListener, "ua", Uri.parse(uri), new RtspWriter(out));
        w = new TaggedWrapper(client);
    }

    void run(String... lines) {
        // The lines go to the client as one frozen message, then idling runs any follow-up tasks.
        new TaskRunnable(w, FrozenList.copyOf(Arrays.asList(lines)), 18).run();
        idle();
    }

    /**
     * Builds a request for method code m (2 is DESCRIBE, 4 OPTIONS, 10 SETUP in these tests) with
     * the current session id, headers and URI, then sends it.
     */
    void send(int m, Map hdrs) {
        client.messageSender.E(client.messageSender.o(m, client.sessionId, hdrs, client.uri));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    String out() {
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    public void setupThenPlayStartsPlaybackAndKeepAlive() {
        init("rtsp://h/s");
        send(10, Map.of("Transport", "RTP/AVP/TCP;unicast;interleaved=0-1"));
        // The SETUP reply moves the state to 1, stores session "abc" and a 30000 ms timeout, and
        // sends PLAY with CSeq 1 from position 0.
        run("RTSP/1.0 200 OK", "CSeq: 0", "Session: abc;timeout=30", "Transport: RTP/AVP/TCP;unicast;interleaved=0-1", "");
        assertEquals(1, client.state);
        assertEquals("abc", client.sessionId);
        assertEquals(30000, client.timeoutMs);
        assertTrue(out().endsWith("PLAY rtsp://h/s RTSP/1.0\r\nUser-Agent: ua\r\nCSeq: 1\r\nSession: abc\r\nRange: npt=0.000-\r\n\r\n"));
        // The PLAY reply moves the state to 2; "npt=5-" gives a start of 5 s, that is 5_000_000
        // us, and with no RTP-Info there are no track timings.
        run("RTSP/1.0 200 OK", "CSeq: 1", "Range: npt=5-", "");
        assertEquals(2, client.state);
        assertEquals(5_000_000, period.internalListener.startPositionUs);
        assertTrue(period.internalListener.trackTimings.isEmpty());
        // Within 15 s of idling, the client sends a keep-alive OPTIONS with the next CSeq and the
        // session id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(out().endsWith("OPTIONS rtsp://h/s RTSP/1.0\r\nUser-Agent: ua\r\nCSeq: 2\r\nSession: abc\r\n\r\n"));
    }

    @Test
    public void unauthorizedRetriesOnceWithCredentials() {
        init("rtsp://user:pass@h/s");
        send(4, Map.of());
        // A 401 with a Basic challenge resends the request once, with an Authorization header
        // built from the URI's user info and that info removed from the request line.
        run("RTSP/1.0 401 Unauthorized", "CSeq: 0", "WWW-Authenticate: Basic realm=\"r\"", "");
        assertTrue(out().endsWith("OPTIONS rtsp://h/s RTSP/1.0\r\nUser-Agent: ua\r\nCSeq: 1\r\nAuthorization: Basic dXNlcjpwYXNz\r\n\r\n"));
        assertTrue(client.authRetried);
        // A second 401 after the retry fails preparation with "OPTIONS 401".
        run("RTSP/1.0 401 Unauthorized", "CSeq: 1", "WWW-Authenticate: Basic realm=\"r\"", "");
        assertEquals("OPTIONS 401", period.preparationError.getMessage());
    }

    @Test
    public void failuresAndRedirects() {
        init("rtsp://h/s");
        send(10, Map.of("Transport", "RTP/AVP;unicast;client_port=5000-5001"));
        // A 461 reply to a UDP-transport SETUP is reported as the unsupported-transport exception,
        // wrapped as the cause of the preparation error.
        run("RTSP/1.0 461 Unsupported Transport", "CSeq: 0", "");
        Throwable cause = period.preparationError.getCause();
        assertEquals("RtspMediaSource$RtspUdpUnsupportedTransportException", cause.getClass().getSimpleName());
        assertEquals("SETUP 461", cause.getMessage());
        // a redirect resends DESCRIBE to the new location with its credentials
        send(2, Map.of("Accept", "application/sdp"));
        // The 302 makes the client resend DESCRIBE with CSeq 2 to the new host and keep the user
        // from the Location's user info.
        run("RTSP/1.0 302 Move Temporarily", "CSeq: 1", "Location: rtsp://u:p@h2/x", "");
        assertTrue(out().endsWith("DESCRIBE rtsp://h2/x RTSP/1.0\r\nUser-Agent: ua\r\nCSeq: 2\r\nAccept: application/sdp\r\n\r\n"));
        assertEquals("u", client.credentials.a);
    }

    @Test
    public void serverRequestGets405() {
        init("rtsp://h/s");
        client.sessionId = "s1";
        // messageSender.b starts at 3; after the reply it is 8, one past the server's CSeq of 7.
        client.messageSender.b = 3;
        // A server-sent GET_PARAMETER gets a 405 that echoes the CSeq and the session id.
        run("GET_PARAMETER rtsp://h/s RTSP/1.0", "CSeq: 7", "");
        assertEquals("RTSP/1.0 405 Method Not Allowed\r\nUser-Agent: ua\r\nCSeq: 7\r\nSession: s1\r\n\r\n", out());
        assertEquals(8, client.messageSender.b);
        // An unknown method name is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> run("FOO rtsp://h/s RTSP/1.0", "CSeq: 8", ""));
    }

    @Test
    public void writerWritesAndReportsFailures() {
        // The writer task writes the bytes exactly as given.
        new TaskRunnable(new RtspWriter(out), "abc".getBytes(StandardCharsets.UTF_8), List.of()).run();
        assertEquals("abc", out());
        IOException failure = new IOException("closed");
        OutputStream broken = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw failure;
            }
        };
        RtspWriter writer = new RtspWriter(broken);
        // Creating a client over the writer links write failures to the period; the IOException
        // ends up two causes deep in the preparation error.
        new RtspSessionClient(period.internalListener, period.internalListener, "ua", Uri.parse("rtsp://h/s"), writer);
        new TaskRunnable(writer, new byte[1], List.of()).run();
        assertSame(failure, period.preparationError.getCause().getCause());
    }

    /**
     * Two media sections: H264 video with control "track1", and audio with encoding FOO and no
     * control line.
     */
    static final String[] TRACKS = {"m=video 0 RTP/AVP 96", "a=rtpmap:96 H264/90000", "a=control:track1", "m=audio 0 RTP/AVP 97", "a=rtpmap:97 FOO/8000"};

    void describe(String range, String... media) {
        init("rtsp://h/s");
        send(2, Map.of("Accept", "application/sdp"));
        // Content-Base lets relative control values resolve, and the range line is filled in by
        // each test.
        List<String> lines = new ArrayList<>(List.of("RTSP/1.0 200 OK", "CSeq: 0", "Content-Base: rtsp://h/s/", "", "v=0", "s=x", "a=range:" + range));
        lines.addAll(Arrays.asList(media));
        run(lines.toArray(new String[0]));
    }

    @Test
    public void describeBuildsTracksAndLoaders() throws Exception {
        int[] refreshed = {0};
        src.listeners.add(() -> refreshed[0]++);
        describe("npt=0-30", TRACKS);
        // Only the H264 track gets a loader; the FOO audio is skipped, and the track URI resolves
        // against the content base.
        assertEquals(1, period.loaderWrappers.size());
        LoaderWrapper lw = period.loaderWrappers.get(0);
        assertEquals("rtsp://h/s/track1", lw.loadInfo.track.uri.toString());
        assertEquals("video/avc", lw.loadInfo.track.format.getString(MediaFormat.KEY_MIME));
        // npt=0-30 gives a duration of 30_000_000 us; the source becomes seekable and not live,
        // and its listeners are told once.
        assertEquals(30_000_000, src.durationUs);
        assertTrue(src.seekable && !src.live && !src.placeholder);
        assertEquals(1, refreshed[0]);
        assertTrue(client.tracksReady);
        // Joining the loader thread makes sure its result has been posted before idling, which
        // then completes preparation.
        lw.loader.thread.join();
        idle();
        assertTrue(period.prepared);
    }

    @Test
    public void describeWithBadRangeFails() {
        // A malformed range fails the whole description with "SDP format error." wrapping a
        // ParserException, and no loaders are built.
        describe("npt=x", TRACKS);
        assertEquals("SDP format error.", period.preparationError.getMessage());
        assertTrue(period.preparationError.getCause() instanceof ParserException);
        assertTrue(period.loaderWrappers.isEmpty());
    }

    @Test
    public void rangeTimesKeepMilliseconds() {
        // 1.005 s becomes 1_005_000 us, so the milliseconds are kept.
        describe("npt=0-1.005", TRACKS);
        assertEquals(1_005_000, src.durationUs);
        // State 1 is forced so the following PLAY reply is accepted.
        client.state = 1;
        send(6, Map.of());
        run("RTSP/1.0 200 OK", "CSeq: 1", "Range: npt=1.005-", "");
        assertEquals(1_005_000, period.internalListener.startPositionUs);
    }

    @Test
    public void mediaEntryUsesRtpmapOfItsFirstPayloadType() {
        // The media line lists 97 then 101, so the format comes from 97's rtpmap: MPEG4-GENERIC
        // maps to audio/mp4a-latm at 48000 Hz with 2 channels.
        describe("npt=0-30", "m=audio 0 RTP/AVP 97 101", "a=rtpmap:97 MPEG4-GENERIC/48000/2", "a=rtpmap:101 telephone-event/8000", "a=control:track1");
        assertEquals(1, period.loaderWrappers.size());
        MediaFormat format = period.loaderWrappers.get(0).loadInfo.track.format;
        assertEquals("audio/mp4a-latm", format.getString(MediaFormat.KEY_MIME));
        assertEquals(48000, format.getInteger(MediaFormat.KEY_SAMPLE_RATE));
        assertEquals(2, format.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
    }

    @Test
    public void pauseReplyReplaysPendingSeek() {
        init("rtsp://h/s");
        client.state = 2;
        // With state 2 and a pending 5 s seek, the PAUSE reply drops the state to 1 and sends PLAY
        // from 5.000.
        client.pendingSeekPositionUs = 5_000_000;
        send(5, Map.of());
        run("RTSP/1.0 200 OK", "CSeq: 0", "");
        assertEquals(1, client.state);
        assertTrue(out().endsWith("PLAY rtsp://h/s RTSP/1.0\r\nUser-Agent: ua\r\nCSeq: 1\r\nRange: npt=5.000-\r\n\r\n"));
    }

    @Test
    public void trackOutputFinishesPrepareOnceFormatKnown() {
        // Track built by hand from an H264 rtpmap with a 90000 clock rate.
        MediaTrack track = new MediaTrack(new RtspHeaders(new MultiHolder(28)),
                new MediaDescription(new MediaDescription.RtpMap(96, "H264", 90000, -1), new HashMap<>()), Uri.parse("rtsp://h/s"));
        LoaderWrapper lw = new LoaderWrapper(period, track, 0, period.channelFactory);
        period.loaderWrappers.add(lw);
        // The role-23 output returns the loader's sample buffer for any id and type.
        TaggedWrapper o = new TaggedWrapper(lw.sampleBuffer, period, 23);
        assertSame(lw.sampleBuffer, o.getTrackOutput(0, 1));
        assertSame(lw.sampleBuffer, o.getTrackOutput(7, 2));
        // An update before the buffer has a format leaves the period unprepared; once the format
        // is set, the next update finishes preparation.
        o.postUpdate();
        idle();
        assertFalse(period.prepared);
        lw.sampleBuffer.format(track.format);
        o.postUpdate();
        idle();
        assertTrue(period.prepared);
    }
}
