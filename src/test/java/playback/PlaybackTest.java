/*
 * Drives playback components directly: TaskRunnable runs the action picked by its int on a given
 * target and payload, and the constructor shape of TaggedWrapper picks the role it plays. The
 * tests cover metrics reporting, analytics events posted to the main looper, audio routing
 * capabilities, DRM preacquire and provisioning, stream key release and filtering, HLS playlist
 * refresh, session connect, codec bookkeeping, crypto patterns and a program stream seeker. Posted
 * main-looper work runs only when a test calls `idle()` or advances the shadow clock, so
 * assertions made before that see the state prior to delivery.
 */
package playback;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.*;
import android.media.metrics.*;
import android.net.Uri;
import android.os.*;
import androidx.media3.common.*;
import androidx.media3.exoplayer.*;
import androidx.media3.session.legacy.e0_2;
import app.dispatch.*;
import app.drm.*;
import app.extractor.*;
import app.hls.*;
import app.mediautil.TimeAdjuster;
import app.plugin.PluginHost;
import app.tagged.TaggedWrapper;
import app.upstream.ResponseParser;
import audio.*;
import chunks.*;
import drm.*;
import holders.MultiHolder;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import media.*;
import mediasession.SessionConnector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import playlist.*;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    Application app = RuntimeEnvironment.getApplication();
    Looper main = Looper.getMainLooper();

    /**
     * Runs every task already due on the main looper without moving the clock forward.
     */
    void idle() { shadowOf(main).idle(); }

    @Test
    public void metricsReports() {
        var calls = new ArrayList();
        // A dynamic proxy implements the metrics service and records each call as its method name
        // plus its first three arguments.
        IMediaMetricsManager svc = (IMediaMetricsManager) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IMediaMetricsManager.class}, (p, m, a) -> calls.add(List.of(m.getName(), a[0], a[1], a[2])) ? null : null);
        var l = new PlaybackMetricsListener(new PlaybackSession("s1", new MediaMetricsManager(svc, 0)));
        Object[] ev = {new PlaybackErrorEvent.Builder().setErrorCode(3).setException(new Exception()).build(),
                new PlaybackMetrics.Builder().build(), new PlaybackStateEvent.Builder().setState(2).build()};
        // Actions 0, 1 and 2 forward an error, metrics and state event in that order; each reaches
        // the service with session id "s1" and 0 as its last argument.
        for (int k = 0; k < 3; k++) new TaskRunnable(l, ev[k], k).run();
        assertEquals(List.of(List.of("reportPlaybackErrorEvent", "s1", ev[0], 0), List.of("reportPlaybackMetrics", "s1", ev[1], 0),
                List.of("reportPlaybackStateEvent", "s1", ev[2], 0)), calls);
    }

    /**
     * Builds a b0_2 whose inner Player has `s` set to the analytics collector and `F` set to f;
     * other fields keep their defaults.
     */
    static b0_2 player(AnalyticsCollector s, Object f) {
        b0_2 b = new b0_2();
        b.a = new b0_2.Player();
        b.a.s = s; b.a.F = f;
        return b;
    }

    @Test
    public void decoderDisabledEvent() {
        var c = new AnalyticsCollector();
        var got = new ArrayList<ListenerEvent>();
        c.listeners.add(got::add);
        var p = new source.PeriodId();
        // The reading period is set so the reported event time refers to it.
        c.periodTracker.readingPeriod = p;
        b0_2 b = player(c, null);
        // With a handler the event is only posted; after idling the listener gets one event of
        // kind 7 with flag 1013 whose event time points at the reading period.
        new TaggedWrapper(new Handler(main), b, 0).postEvent(new d_2());
        idle();
        var e = got.get(0);
        assertTrue(got.size() == 1 && e.kind == 7 && e.flag == 1013 && e.eventTime.second == p);
        // With a null handler nothing is posted, so the main looper stays idle.
        new TaggedWrapper(null, b, 0).postEvent(new d_2());
        assertTrue(shadowOf(main).isIdle());
    }

    @Test
    public void stateMerge() {
        var h = new app.storage.PluginHost(0);
        c_2 s = new c_2(Map.of("k", 1));
        // Action 4 stores the c_2 state in the host's `secondary` field as the same instance.
        new TaskRunnable(new TaggedWrapper(null, player(null, h), 0), s, 4).run();
        assertSame(s, h.secondary);
    }

    @Test
    public void routingCapabilities() {
        String plug = "android.media.action.HDMI_AUDIO_PLUG";
        // A sticky HDMI plug broadcast with encodings 5 and 6 and 8 channels, which the receiver
        // picks up when it registers.
        app.sendStickyBroadcast(new Intent(plug).putExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 1)
                .putExtra(AudioManager.EXTRA_ENCODINGS, new int[]{5, 6}).putExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, 8));
        var r = new CapabilitiesReceiver(app, new e_2());
        // Building the host over an audio track hooks its routing, so the routed-device change
        // below reaches the receiver once the looper idles.
        new PluginHost(new AudioTrack.Builder().build(), new MultiHolder(new AudioOutput(r), 0));
        var d = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_HDMI).build();
        ShadowAudioTrack.setRoutedDevice(d);
        idle();
        var c = r.capabilities;
        // The capabilities hold encoding 2 ahead of the broadcast's 5 and 6, and the broadcast's
        // channel count of 8.
        assertTrue(r.routedDevice == d && Arrays.equals(new int[]{2, 5, 6}, c.encodings) && c.maxChannelCount == 8);
        // Same device: not looked at again.
        app.sendStickyBroadcast(new Intent(plug));
        ShadowAudioTrack.setRoutedDevice(d);
        idle();
        assertSame(c, r.capabilities);
    }

    @Test
    public void drmPreacquire() {
        // The manager's prepareCount gates preacquire: with 1 a reference gets a session, with 0
        // it gets none.
        var mgr = new SessionManager(new LocalDrm());
        mgr.playbackLooper = main;
        x_2 f = new x_2();
        f.drmInitData = "k1";
        SessionReference[] r = {new SessionReference(mgr, null), new SessionReference(mgr, null), new SessionReference(mgr, null)};
        for (int k = 0; k < 3; k++) {
            mgr.prepareCount = k < 2 ? 1 : 0;
            // Action 8 preacquires a session for format f, whose DRM init data is "k1".
            new TaskRunnable(r[k], f, 8).run();
        }
        // The two prepared references share one session with a reference count of 2 and are
        // tracked by the manager; the third has no session and is not tracked.
        assertTrue(r[0].session != null && r[1].session == r[0].session && r[0].session.referenceCount == 2
                && r[2].session == null && mgr.references.equals(Set.of(r[0], r[1])));
    }

    @Test
    public void provisioningQueue() {
        var drm = new LocalDrm();
        List<DrmSession> ss = List.of(new DrmSession(drm, main), new DrmSession(drm, main), new DrmSession(drm, main));
        var w = new TaggedWrapper(7);
        // Three sessions on one provider are queued for provisioning; only the first starts a
        // request, and the others wait for its outcome.
        ss.forEach(w::enqueue);
        idle();
        assertEquals(1, drm.provisioned.size());
        // After one successful provisioning every queued session reaches state 3, and the queue
        // set in `primary` and the current holder in `secondary` are cleared.
        for (DrmSession s : ss) assertEquals(3, s.state);
        assertTrue(((Set) w.primary).isEmpty() && w.secondary == null);
        var e = new Exception();
        // Provider that forwards the request but always throws the same exception when providing.
        DrmProvider failing = new DrmProvider() {
            public ProvisionRequest getProvisionRequest() { return drm.getProvisionRequest(); }
            public void provide(ProvisionRequest r) throws Exception { throw e; }
        };
        ss = List.of(new DrmSession(failing, main), new DrmSession(failing, main), new DrmSession(failing, main));
        ss.forEach(w::enqueue);
        idle();
        // On failure each queued session moves to state 1 with that exception and error source 1,
        // and the queue is cleared the same way.
        for (DrmSession s : ss) assertTrue(s.state == 1 && s.error == e && s.errorSource == 1);
        assertTrue(((Set) w.primary).isEmpty() && w.secondary == null);
    }

    @Test
    public void streamKeyRelease() {
        var l = new StreamLoader();
        // add returns true for a new key, so `started` begins true.
        l.started = l.pendingKeys.add("k");
        l.positionUs = 7;
        int[] runs = {0};
        l.activeLoad = () -> runs[0]++;
        // Action 11 releases key "k": the key is removed, the active load runs once, and the
        // position stays at 7.
        new TaskRunnable(l, "k", 11).run();
        assertTrue(l.pendingKeys.isEmpty() && runs[0] == 1 && l.positionUs == 7);
        l.started = false;
        // Releasing while not started throws.
        assertThrows(IllegalStateException.class, () -> new TaskRunnable(l, "k", 11).run());
    }

    /**
     * Manifest whose copyWith returns a new M holding the given keys, so tests can see which keys
     * were applied.
     */
    static class M implements app.offline.ManifestCopyable {
        List keys;
        public Object copyWith(List k) { M m = new M(); m.keys = k; return m; }
    }

    /**
     * Factory that hands back the same parser both for child playlists and when duplicated.
     */
    static PlaylistParserFactory factory(ResponseParser p) {
        return new PlaylistParserFactory() {
            public ResponseParser createChild(MainPlaylist a, MediaPlaylist b) { return p; }
            public ResponseParser duplicate() { return p; }
        };
    }

    @Test
    public void playlistRefresh() throws Exception {
        // A real temp file gives the playlist a file URI the loader can read.
        var file = File.createTempFile("pls", ".m3u8");
        Files.write(file.toPath(), "#EXTM3U".getBytes());
        var u = Uri.fromFile(file);
        String[] read = {null};
        // The parser records the raw text it received and returns a fresh M.
        ResponseParser p = (uri, s) -> { read[0] = new String(s.readAllBytes()); return new M(); };
        // The tracker parses through a role-14 wrapper that applies the stream key "key" to each
        // parsed manifest.
        var t = new PlaylistTracker(new Handler(main), new TaggedWrapper(factory(p), List.of("key"), 14));
        var b = new MediaPlaylistBundle(t, u);
        // Setting the earliest next load 500 ms ahead forces the refresh to be deferred.
        b.earliestNextLoadMs = SystemClock.elapsedRealtime() + 500;
        // Action 12 on the chunk callback asks the tracker to refresh the playlist for the chunk's
        // URI; since the next load is not yet due, it only marks the bundle pending and forced.
        new TaskRunnable(new ChunkCallback(new MultiHolder(new ChunkSource(t), 0)), new MediaChunk(u), 12).run();
        assertTrue(b.loadPending && b.forceReload && b.playlist == null);
        // Advancing 500 ms runs the deferred load: the file is read, parsed, filtered to the
        // stream key, and the pending flag cleared.
        shadowOf(main).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(!b.loadPending && "#EXTM3U".equals(read[0]) && ((M) b.playlist).keys.equals(List.of("key")));
    }

    @Test
    public void streamKeyFilter() throws Exception {
        var m = new M();
        ResponseParser p = (u, s) -> m;
        // A role-14 wrapper copies the parsed manifest with its key list; with an empty list the
        // parser's own object comes back unchanged.
        var w = new TaggedWrapper(p, List.of("k"), 14);
        assertEquals(List.of("k"), ((M) w.openUri(null, null)).keys);
        assertSame(m, new TaggedWrapper(p, List.of(), 14).openUri(null, null));
        // Duplicating a wrapper built on a factory gives a wrapper over the factory's duplicate
        // parser and the same key list.
        var d = (TaggedWrapper) new TaggedWrapper(factory(p), w.secondary, 14).duplicate();
        assertTrue(d.primary == p && d.secondary == w.secondary);
    }

    @Test
    public void sessionConnect() throws Exception {
        var c = new SessionConnector();
        c.defaultFlags = 5;
        e0_2 t = new e0_2("m", null, 26, false);
        // Action 16 completes pendingResult with the token, the connector's defaultFlags and
        // version 0.
        new TaskRunnable(c, t, 16).run();
        var r = (SessionConnector.Result) c.pendingResult.get();
        assertTrue(r.token == t && r.flags == 5 && r.version == 0);
    }

    @Test
    public void codecAdapter() throws Exception {
        // Robolectric decoder that copies each input buffer to the output, with 64-byte buffers.
        ShadowMediaCodec.addDecoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(64, 64, (in, out) -> out.put(in)));
        var codec = MediaCodec.createDecoderByType("audio/mp4a-latm");
        codec.configure(MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), null, null, 0);
        codec.start();
        var h = new app.player.LoudnessHelper(null);
        // Wrapping a codec registers it with the loudness helper; wrapping it again while it is
        // registered throws.
        TaggedWrapper w = new TaggedWrapper(codec, h);
        assertEquals(Set.of(codec), h.codecs);
        assertThrows(IllegalStateException.class, () -> new TaggedWrapper(codec, h));
        int i = w.dequeueInputIndex();
        w.getInputBuffer(i).put(new byte[]{1, 2, 3, 4});
        w.queueInput(i, 4, 0, 0);
        var info = new MediaCodec.BufferInfo();
        // The first output dequeue reports the format change before any buffer index.
        assertEquals(MediaCodec.INFO_OUTPUT_FORMAT_CHANGED, w.dequeueOutputIndex(info));
        int o = w.dequeueOutputIndex(info);
        byte[] got = new byte[4];
        w.getOutputBuffer(o).get(got);
        assertArrayEquals(new byte[]{1, 2, 3, 4}, got);
        w.releaseOutput(o);
        // Releasing the wrapper removes the codec from the helper.
        w.release();
        assertEquals(Set.of(), h.codecs);
        var seen = new ArrayList();
        // The bridge forwards the wrapper rather than the raw codec, with both times passed on as
        // longs.
        new app.codec.FrameRenderedBridge(w, (c, p, n) -> seen.addAll(List.of(c, p, n)), 1).onFrameRendered(codec, 5, 6);
        assertEquals(List.of(w, 5L, 6L), seen);
        byte[] bytes = {1};
        // A (String, byte[]) wrapper is a payload source that returns its URL and the very same
        // array.
        app.payload.PayloadSource ps = new TaggedWrapper("https://x", bytes);
        assertTrue(ps.getSource().equals("https://x") && ps.getData(new app.request.RequestContext()) == bytes);
    }

    /**
     * Registers a codec with the given format, then creates and configures it by name.
     */
    static MediaCodec decoder(String name, MediaFormat format) throws Exception {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).build()).build());
        var codec = MediaCodec.createByCodecName(name);
        codec.configure(format, null, null, 0);
        return codec;
    }

    @Test
    public void loudnessControllerRefusal() throws Exception {
        // Proxy audio service that answers false, 0 or null to every call.
        Object audio = java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IAudioService.class},
                (p, m, a) -> m.getReturnType() == boolean.class ? false : m.getReturnType() == int.class ? 0 : null);
        // The controller is created by reflection with an executor that runs tasks on the calling
        // thread.
        LoudnessCodecController c = ReflectionHelpers.callStaticMethod(LoudnessCodecController.class, "createForTesting",
                ReflectionHelpers.ClassParameter.from(int.class, 1),
                ReflectionHelpers.ClassParameter.from(java.util.concurrent.Executor.class, (java.util.concurrent.Executor) Runnable::run),
                ReflectionHelpers.ClassParameter.from(LoudnessCodecController.OnLoudnessCodecUpdateListener.class, new LoudnessCodecController.OnLoudnessCodecUpdateListener() {}),
                ReflectionHelpers.ClassParameter.from(IAudioService.class, audio));
        var h = new app.player.LoudnessHelper(c);
        var flac = decoder("c2.flac", MediaFormat.createAudioFormat("audio/flac", 48000, 2));
        var aacFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", 48000, 2);
        aacFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, 2);
        var aac = decoder("c2.aac", aacFormat);
        // Only the AAC decoder is added to the helper; the FLAC decoder is never tracked.
        TaggedWrapper f = new TaggedWrapper(flac, h), a = new TaggedWrapper(aac, h);
        assertEquals(Set.of(aac), h.codecs);
        f.release();
        a.release();
        // Releasing both leaves the helper's set and the controller's own codec map empty.
        assertTrue(h.codecs.equals(Set.of()) && ((Map) ReflectionHelpers.getField(c, "mMediaCodecs")).isEmpty());
    }

    @Test
    public void encryptionPattern() {
        var c = new app.decoder.BufferCrypto();
        // The last two arguments become the pattern's encrypt (1) and skip (9) block counts, and
        // the mode is passed through to platformInfo.
        c.set(1, new int[]{0}, new int[]{16}, new byte[16], new byte[16], MediaCodec.CRYPTO_MODE_AES_CBC, 1, 9);
        var p = c.platformInfo.getPattern();
        assertTrue(p.getEncryptBlocks() == 1 && p.getSkipBlocks() == 9 && c.platformInfo.mode == MediaCodec.CRYPTO_MODE_AES_CBC);
    }

    /**
     * Input fixed at position 0 that always peeks from the start of d.
     */
    static SeekableInput input(byte[] d) {
        return new SeekableInput() {
            public long getPosition() { return 0; }
            public long getLength() { return d.length; }
            public void peekFully(byte[] t, int o, int n) { System.arraycopy(d, 0, t, o, n); }
        };
    }

    @Test
    public void psSeeker() throws Exception {
        byte[] ps = {0, 0, 1, (byte) 0xBA, 0x44, 0, 0x16, (byte) 0xFC, (byte) 0x84, 1, 1, (byte) 0x89, (byte) 0xC3, (byte) 0xF8};
        var w = new TaggedWrapper(new TimeAdjuster(TimeAdjuster.NO_OFFSET));
        // Each case is {target time, expected type, timestamp, offset}; the same input gives three
        // outcomes depending on where the target falls relative to the 1_000_000 timestamp.
        long[][] cases = {{5_000_000, -2, 1_000_000, 14}, {500_000, -1, 1_000_000, 0}, {1_050_000, 0, -9223372036854775807L, 4}};
        for (long[] k : cases) {
            var r = w.readSample(input(ps), k[0]);
            assertArrayEquals(Arrays.copyOfRange(k, 1, 4), new long[]{r.type, r.timestamp, r.offset});
        }
        // Empty input returns the shared NO_RESULT instance.
        assertSame(SeekResult.NO_RESULT, w.readSample(input(new byte[0]), 0));
        // writePadding resets the scratch buffer to the shared empty array with limit 0.
        w.writePadding();
        var b = (ParsableByteArray) w.secondary;
        assertTrue(b.data == Util.EMPTY_BYTES && b.limit == 0);
    }
}
