/*
 * Gives one class two untyped slots, primary and secondary, plus an integer tag, so that it can
 * play many unrelated roles. Those roles include an Android MediaCodec adapter, a byte-scanning
 * timestamp seeker, a DRM provisioning queue, RTSP track setup, a key-event forwarder, share-call
 * routing, log upload and pruning, and installing a downloaded web-pay archive. Each method casts
 * the slots to the types its own role needs, so it only works on an instance whose constructor
 * filled the slots for that role. The tag is set once and is read only by toString. Some roles
 * share state across several calls: enqueue, provisionCompleted and failAll all work on the
 * session set in primary and the in-flight session in secondary. Likewise, readSample and
 * writePadding share the byte reader held in secondary.
 */
package app.tagged;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.Surface;

import androidx.appcompat.widget.v3_2;
import androidx.media3.common.ParserException;
import androidx.work.impl.WorkDatabase_Impl;

import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import dev.fluttercommunity.plus.share.SharePlusPendingIntent;

import app.bits.PeekUtil;
import messaging.MethodCallHandler;
import app.channel.EventStream;
import app.codec.CodecAdapter;
import app.codec.FrameRenderedBridge;
import app.collect.Capacity;
import app.collect.CollectionChecks;
import immutable.FrozenList;
import immutable.FrozenListIterator;
import immutable.ArrayFrozenList;
import app.core.CharacterCombiner;
import app.core.OperationFailure;
import app.core.OperationHandle;
import app.core.OperationSuccess;
import app.coroutines.Launcher;
import app.datasource.SourceStream;
import app.decoder.BufferCrypto;
import app.defaults.DefaultValues;
import app.dispatch.TaskRunnable;
import app.drm.DrmSession;
import app.drm.ProvisionRequest;
import app.drm.RequestTask;
import app.extractor.ExtractorSink;
import app.extractor.SeekIndex;
import app.extractor.SeekResult;
import app.extractor.SeekableInput;
import app.extractor.TimestampSeeker;
import app.extractor.TrackSink;
import app.files.FileTool;
import app.future.ResultFuture;
import app.graphics.EdgeInsets;
import app.hls.MainPlaylist;
import app.hls.MediaPlaylist;
import app.hls.PlaylistParserFactory;
import app.input.KeyReply;
import app.input.KeyResponder;
import app.keys.KeyEventChannel;
import media.ParsableByteArray;
import media.Util;
import app.mediautil.TimeAdjuster;
import app.messaging.CallResult;
import app.offline.ManifestCopyable;
import app.paylog.PayLog;
import app.payload.DescribeResponse;
import app.payload.PayloadSource;
import app.payres.ResourceInfo;
import app.player.EventBridge;
import app.player.LoudnessHelper;
import app.playerevent.ErrorEvent;
import app.playerevent.PlayerEvent;
import app.plugin.PluginHost;
import app.render.FrameListener;
import app.request.RequestContext;
import app.rtsp.DataLoadable;
import app.rtsp.LoaderWrapper;
import app.rtsp.MediaDescription;
import app.rtsp.MediaTrack;
import app.rtsp.PeriodTask;
import rtsp.RtspHeaders;
import app.rtsp.RtspPeriod;
import rtsp.RtspSessionClient;
import app.rtsp.RtspSource;
import app.rtsp.SessionDescription;
import rtsp.SessionTiming;
import app.scope.TaskScope;
import app.session.SessionListener;
import app.share.ShareCallback;
import app.share.ShareResultManager;
import app.sharing.ShareJob;
import app.source.LoadEvent;
import app.source.SampleBuffer;
import app.state.OperationState;
import app.support.AsciiText;
import checks.Checks;
import app.support.ErrorReporter;
import app.support.ZipTool;
import app.tasks.TaskCompletion;
import app.ts.PsReaderUtil;
import app.upstream.ResponseParser;
import app.webpay.LocalWebPayManager;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

public final class TaggedWrapper implements PayloadSource, 
    PlaylistParserFactory,
    TimestampSeeker,
    CodecAdapter,
    MethodCallHandler,
    ResponseParser,
    OperationHandle,
    ExtractorSink,
    KeyResponder {

    /**
     * Fixed at construction. Only toString branches on it, and tag 0 prints the two slots as a
     * bounds pair. The other values only record which role the instance was built for.
     */
    public final int tag;

    /**
     * Role-specific slot that methods cast without checking. Examples are a MediaCodec for the
     * codec methods, a HashSet of DRM sessions for the provisioning queue, a Handler for postEvent
     * and a TimeAdjuster for readSample.
     */
    public Object primary;
    /**
     * Second role-specific slot. Examples are a byte reader for the seeker, a LoudnessHelper for
     * the codec and the in-flight DRM session for the provisioning queue.
     */
    public Object secondary;

    /**
     * Plain order: first goes into primary and second into secondary. The four-argument
     * constructor below stores them the other way round.
     */
    public TaggedWrapper(final Object first, final Object second, final int tag) {
        this.tag = tag;
        this.primary = first;
        this.secondary = second;
    }

    /**
     * Uploads the newest finished log file of the directory held in {@code primary}
     * and deletes the older ones; the uploaded file is kept when the upload fails.
     */
    public static void purgeOldLogs(final TaggedWrapper taggedWrapper) {
        try {
            // Locking on the wrapper means two purges of the same directory cannot interleave
            // their listing, upload and deletes.
            synchronized (taggedWrapper) {
                final File logDir = (File) taggedWrapper.primary;
                if (logDir != null) {
                    // Nothing happens when the directory is missing, is not a directory, or has no
                    // entries.
                    if (logDir.exists() && ((File) taggedWrapper.primary).isDirectory() && ((File) taggedWrapper.primary).list().length != 0) {
                        final ArrayList<String> list = new ArrayList<>();
                        final String[] names = ((File) taggedWrapper.primary).list();
                        int i = 0;
                        for (String name : names) {
                            list.add(name);
                        }
                        // The sort is plain string order, so names of the form yyyyMMdd.log come
                        // out oldest first and the newest is last.
                        Collections.sort(list);
                        String candidate = list.get(list.size() - 1);
                        // When today's file is absent, for example with [0101, 0102], the
                        // candidate is 0102 and deleteCount is 2. A successful upload then deletes
                        // both files, the uploaded one included.
                        int deleteCount = list.size();
                        final Date time = Calendar.getInstance().getTime();
                        // Today's file is skipped as the candidate. If it is the only file, the
                        // method returns without uploading or deleting anything.
                        if (candidate.equals(new SimpleDateFormat("yyyyMMdd").format(time) + ".log")) {
                            if (list.size() < 2) {
                                return;
                            }
                            // Example: [0101, 0102, 0103, today] picks 0103 and sets deleteCount to 3.
                            // Success deletes the first three files; failure deletes only the
                            // first two, so 0103 is kept for the next try.
                            candidate = list.get(list.size() - 2);
                            --deleteCount;
                        }
                        // The helper's result for the directory path and the candidate name
                        // becomes the "error" value of a JSON object whose "type" is "id".
                        final String content = com.google.android.gms.internal.play_billing.u1_2.b(((File) taggedWrapper.primary).getAbsolutePath(), candidate);
                        final JSONObject jsonObject = new JSONObject();
                        String payload;
                        try {
                            jsonObject.put("type", "id");
                            jsonObject.put("error", content);
                            payload = jsonObject.toString();
                        }
                        catch (Exception ex) {
                            payload = "";
                        }
                        final app.storage.PluginHost holder = app.storage.PluginHost.instance;
                        boolean success;
                        // Every else branch below counts as a failed upload. The same holds for a
                        // null service, an empty reply and a Throwable from logCollect, which is
                        // turned into a null reply.
                        if (!android.support.v4.media.session.i_2.d(payload)) {
                            final BugTrackMessageService service = (BugTrackMessageService) holder.primary;
                            if (service != null) {
                                String logCollect;
                                try {
                                    logCollect = service.logCollect(android.support.v4.media.session.i_2.s(payload));
                                }
                                catch (Throwable t) {
                                    logCollect = null;
                                }
                                if (!android.support.v4.media.session.i_2.d(logCollect)) {
                                    // If "success" is not a Boolean, the cast throws, the outer
                                    // catch rethrows, and no file is deleted.
                                    success = (Boolean) new JSONObject(logCollect).get("success");
                                }
                                else {
                                    success = false;
                                }
                            }
                            else {
                                success = false;
                            }
                        }
                        else {
                            success = false;
                        }
                        // Failure lowers deleteCount by one, so the loop stops just before the candidate,
                        // which is the last index it would reach.
                        if (!success) {
                            --deleteCount;
                        }
                        // Deletion always starts at index 0, so only the oldest entries go and the
                        // candidate can survive. For example, with [0101, 0102, 0103] a failure
                        // gives deleteCount 2 and removes 0101 and 0102.
                        for (; i < deleteCount; ++i) {
                            new File((File) taggedWrapper.primary, list.get(i)).delete();
                        }
                        return;
                    }
                    return;
                }
            }
        }
        catch (Throwable thrown) {
            // sneakyThrow rethrows the original Throwable unchanged, even a checked one, without
            // this method having to declare it.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void writePadding() {
        // Points the shared reader at Util.EMPTY_BYTES, so later reads no longer see bytes left
        // over from an earlier readSample call.
        final ParsableByteArray reader = (ParsableByteArray) this.secondary;
        final byte[] empty = Util.EMPTY_BYTES;
        reader.reset(empty.length, empty);
    }

    @Override
    public String getSource() {
        // Belongs to the tag-3 instance, whose primary is the source string passed to its
        // constructor.
        return (String) this.primary;
    }

    @Override
    public void unsubscribeVendorParameters(final ArrayList list) {
        ((MediaCodec) this.primary).unsubscribeFromVendorParameters(list);
    }

    public void unzipAndVerify() {
        PayLog.info("LocalWebPayManager", "checkAndUpdateLocalData downloadListener onSuccess");
        // The manager is read from secondary, and its updating flag is cleared at the end on every
        // path that does not throw out of the method.
        final LocalWebPayManager manager = (LocalWebPayManager) this.secondary;
        final ResourceInfo info = (ResourceInfo) this.primary;
        // A null info skips the whole install and only clears the updating flag.
        if (info != null) {
            final String expectedSha256 = info.sha256;
            PayLog.info("LocalWebPayManager", "unzipAndCheckSHA256 dataSHA256:" + expectedSha256);
            try {
                final File[] listFiles = new File(manager.downloadDir).listFiles();
                File file = null;
                // The loop keeps the last ".zip" in the order listFiles returns, which is
                // unsorted. With several archives, the one chosen therefore depends on the file
                // system.
                for (int i = 0; i < listFiles.length; ++i) {
                    if (listFiles[i].getName().endsWith(".zip")) {
                        file = listFiles[i];
                    }
                }
                final String fileSha256 = OperationState.sha256Of(file);
                PayLog.info("LocalWebPayManager", "unzipAndCheckSHA256 fileSha256:" + fileSha256);
                // Unzipping happens only when the archive digest matches the expected one. On a
                // mismatch both directories are left as they are and the result is only logged.
                if (TextUtils.equals(fileSha256, expectedSha256)) {
                    PayLog.info("LocalWebPayManager", "unzipAndCheckSHA256 unzip");
                    ZipTool.unzip(file.getAbsolutePath(), manager.downloadDir);
                    final File target = new File(manager.targetDir);
                    final File download = new File(manager.downloadDir);
                    // The old target is deleted first so that renameTo can move the whole download
                    // directory into its place. renameTo signals failure by returning false, and
                    // that value is only logged.
                    if (target.exists()) {
                        FileTool.deletePath(manager.targetDir);
                    }
                    final boolean renamed = download.renameTo(target);
                    PayLog.info("LocalWebPayManager", "unzipAndCheckSHA256 resultReNameTo:" + renamed);
                }
            }
            catch (Throwable t) {
                // Any Throwable, including one caused by a missing download directory or a null
                // archive, is logged and reported with the manager's context instead of escaping.
                PayLog.error(t);
                ErrorReporter.report(manager.context, "biz", "LocalWebPayManager.unzipAndCheckSHA256Error", t);
            }
        }
        ((LocalWebPayManager) this.secondary).updating = false;
    }

    public void postEvent(final androidx.media3.exoplayer.d_2 counters) {
        synchronized (counters) {}
        // With no handler, the event is dropped. Otherwise a TaskRunnable of kind 3 carries this
        // wrapper and the counters over to the handler's thread.
        final Handler handler = (Handler) this.primary;
        if (handler != null) {
            handler.post(new TaskRunnable(this, counters, 3));
        }
    }

    public void flushErrors() {
        final ArrayList list = (ArrayList) this.secondary;
        // Without a bridge the method returns early and the queued events stay in the list, so a
        // later call can still deliver them.
        if ((EventBridge) this.primary == null) {
            return;
        }
        final int size = list.size();
        int i = 0;
        // Events go out in queue order. An ErrorEvent becomes an error with code "VideoError" and
        // its message; every other entry is cast to PlayerEvent and sent as a success.
        while (i < size) {
            final Object event = list.get(i);
            i++;
            if (event instanceof ErrorEvent) {
                final ErrorEvent errorEvent = (ErrorEvent) event;
                ((EventStream) ((EventBridge) this.primary).sink).error("VideoError", errorEvent.message, null);
                continue;
            }
            ((EventStream) ((EventBridge) this.primary).sink).success((PlayerEvent) event);
        }
        // Clearing after delivery means each queued event is sent only once.
        list.clear();
    }

    public void prepareTracks(final DescribeResponse response) {
        final RtspSessionClient session = (RtspSessionClient) this.secondary;
        // DEFAULT is used when the description has no "range" attribute.
        SessionTiming timing = SessionTiming.DEFAULT;
        final String range = (String) ((SessionDescription) response.description).attributes.get("range");
        if (range != null) {
            try {
                timing = SessionTiming.parse(range);
            }
            catch (ParserException ex) {
                session.sessionListener.onFailure("SDP format error.", ex);
                return;
            }
        }
        final Uri uri = session.uri;
        final SessionListener listener = session.sessionListener;
        CollectionChecks.checkNonNegative(4, "initialCapacity");
        // Growable buffer with room for 4 tracks. It is copied to a larger size only when
        // Capacity.grow asks for more than the current length.
        Object[] array = new Object[4];
        int i = 0;
        int count = 0;
        while (true) {
            final ArrayFrozenList mediaList = ((SessionDescription) response.description).mediaList;
            final int mediaCount = mediaList.count;
            // Starts at 1 for each entry, so "L8" keeps 1 because its case does not change kind.
            int kind = 1;
            if (i >= mediaCount) {
                break;
            }
            final MediaDescription media = (MediaDescription) mediaList.get(i);
            // The encoding is upper-cased first, so "h264" and "H264" both map to kind 7.
            final String encoding = AsciiText.toUpperCase(media.rtpMap.encoding);
            switch (encoding) {
                case "MPEG4-GENERIC":
                    kind = 0;
                    break;
                case "L8":
                    break;
                case "AC3":
                    kind = 2;
                    break;
                case "AMR":
                    kind = 3;
                    break;
                case "L16":
                    kind = 4;
                    break;
                case "VP8":
                    kind = 5;
                    break;
                case "VP9":
                    kind = 6;
                    break;
                case "H264":
                    kind = 7;
                    break;
                case "H265":
                    kind = 8;
                    break;
                case "OPUS":
                    kind = 9;
                    break;
                case "PCMA":
                    kind = 10;
                    break;
                case "PCMU":
                    kind = 11;
                    break;
                case "MP4A-LATM":
                    kind = 12;
                    break;
                case "AMR-WB":
                    kind = 13;
                    break;
                case "MP4V-ES":
                    kind = 14;
                    break;
                case "H263-1998":
                    kind = 15;
                    break;
                case "H263-2000":
                    kind = 16;
                    break;
                default:
                    // Unknown encodings get -1. The next switch drops them, so they never become
                    // tracks.
                    kind = -1;
                    break;
            }
            // Kinds 0 to 16 all build a track in the same way. For example, media encoded [H264,
            // X-FOO, OPUS] yields two tracks, at indices 0 and 1.
            switch (kind) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16: {
                    final MediaTrack track = new MediaTrack((RtspHeaders) response.headers, media, uri);
                    final int length = array.length;
                    final int next = count + 1;
                    final int capacity = Capacity.grow(length, next);
                    if (capacity > array.length) {
                        array = Arrays.copyOf(array, capacity);
                    }
                    array[count] = track;
                    count = next;
                    break;
                }
                default:
                    break;
            }
            i++;
        }
        // Only the first count slots are wrapped, so unused capacity in the array is not visible
        // in the list.
        final ArrayFrozenList tracks = FrozenList.wrap(count, array);
        if (tracks.isEmpty()) {
            // Fires when every media entry had an unknown encoding or the list was empty. In that
            // case the timeline and tracksReady are left untouched.
            listener.onFailure("No playable track.", null);
            return;
        }
        final long stopMs = timing.stopMs;
        final RtspPeriod period = (RtspPeriod) listener.owner;
        // Each track gets its list index j and starts loading at once, reporting to the period's
        // internal listener.
        for (int j = 0; j < tracks.count; ++j) {
            final MediaTrack track = (MediaTrack) tracks.get(j);
            final LoaderWrapper wrapper = new LoaderWrapper(period, track, j, period.channelFactory);
            period.loaderWrappers.add(wrapper);
            final DataLoadable loadable = wrapper.loadInfo.loadable;
            final SessionListener callback = period.internalListener;
            wrapper.loader.startLoading(loadable, callback, 0);
        }
        final RtspSource source = (RtspSource) period.listener.source;
        // The duration is the range span converted from ms to µs. For example, start 0 and stop
        // 60000 ms give 60000000 µs.
        source.durationUs = Util.msToUs(stopMs - timing.startMs);
        // A stop of -9223372036854775807L (Long.MIN_VALUE + 1) is treated as unset. It marks the
        // source live and not seekable; any other stop marks it seekable and not live.
        source.seekable = !(stopMs == -9223372036854775807L);
        source.live = (stopMs == -9223372036854775807L);
        source.placeholder = false;
        source.refreshTimeline();
        // tracksReady is set only after the loaders are started and the timeline is refreshed.
        session.tracksReady = true;
    }

    public void resumeAfterPause() {
        final RtspSessionClient session = (RtspSessionClient) this.secondary;
        // checkState rejects a call unless the session state is 2. It then moves to state 1 and
        // clears the pending-pause flag.
        Checks.checkState(session.state == 2);
        session.state = 1;
        session.pausePending = false;
        final long pendingSeekUs = session.pendingSeekPositionUs;
        // Playback restarts only when a seek position is pending. The unset marker means nothing
        // is pending, and a pending position is converted from µs to ms first.
        if (pendingSeekUs != -9223372036854775807L) {
            session.startPlayback(Util.usToMs(pendingSeekUs));
        }
    }

    @Override
    public void onMethodCall(final androidx.media3.session.legacy.e0_2 call, final CallResult result) {
        final Object arguments = call.c;
        // Non-Map arguments are rejected before any stored callback is changed.
        if (!(arguments instanceof Map)) {
            throw new IllegalArgumentException("Map arguments expected");
        }
        final ShareResultManager manager = (ShareResultManager) this.secondary;
        final AtomicBoolean calledBack = manager.calledBack;
        // If calledBack was true, it is reset and result is stored. Otherwise any earlier pending
        // result is answered with the "unavailable" string before result replaces it.
        if (calledBack.compareAndSet(true, false)) {
            SharePlusPendingIntent.a = "";
            calledBack.set(false);
            manager.callback = result;
        }
        else {
            final CallResult previous = manager.callback;
            if (previous != null) {
                previous.success("dev.fluttercommunity.plus/share/unavailable");
            }
            SharePlusPendingIntent.a = "";
            calledBack.set(false);
            manager.callback = result;
        }
        // Only "share" launches a ShareJob in the share scope, with a ShareCallback bound to
        // result. Anything else is answered with notImplemented.
        if (((String) call.b).equals("share")) {
            final v3_2 share = (v3_2) this.primary;
            final Map map = (Map) arguments;
            final ShareCallback callback = new ShareCallback(this, result, 0);
            Launcher.launch((TaskScope) share.d, new ShareJob(share, callback, map, null));
            return;
        }
        result.notImplemented();
    }

    public void failAll(final Exception ex, final boolean fromProvisioning) {
        // Clearing the in-flight session lets the next enqueue start a fresh provisioning request.
        this.secondary = null;
        final HashSet sessions = (HashSet) this.primary;
        // Iterating a frozen copy after clearing the set means that sessions added during onError
        // land in the emptied set and are not failed again in this pass.
        final FrozenList copy = FrozenList.copyOf(sessions);
        sessions.clear();
        final FrozenListIterator iterator = copy.listIterator(0);
        while (iterator.hasNext()) {
            final DrmSession session = (DrmSession) iterator.next();
            // Provisioning failures pass reason 1 to each session; any other failure passes 3.
            session.onError(ex, fromProvisioning ? 1 : 3);
        }
    }

    // A finished provisioning serves the device: every waiting session opens.
    public void provisionCompleted() {
        // With no session in flight, a session that arrives later triggers a new request through
        // enqueue.
        this.secondary = null;
        final HashSet sessions = (HashSet) this.primary;
        // Opening a session runs no handler, so the set is walked directly, then cleared.
        for (final Object session : sessions) {
            ((DrmSession) session).state = 3;
        }
        sessions.clear();
    }

    public void enqueue(final DrmSession session) {
        ((HashSet) this.primary).add(session);
        session.queue = this;
        // Only the first waiting session sends a request. Later ones wait for provisionCompleted
        // or failAll to settle them together.
        if ((DrmSession) this.secondary != null) {
            return;
        }
        this.secondary = session;
        final ProvisionRequest request = session.provider.getProvisionRequest();
        session.pendingRequest = request;
        final Handler handler = session.handler;
        // Message 1 carries a new load id, the current elapsed time and the request to the
        // session's handler, and the request itself is also kept on the session.
        handler.obtainMessage(1, new RequestTask(LoadEvent.ID_COUNTER.getAndIncrement(), true, SystemClock.elapsedRealtime(), request)).sendToTarget();
    }

    public void dispatchEvent(final OperationState state) {
        final ResultFuture future = (ResultFuture) this.secondary;
        ((androidx.lifecycle.a0_2) this.primary).f(state);
        if (state instanceof OperationSuccess) {
            future.set((OperationSuccess) state);
            return;
        }
        if (state instanceof OperationFailure) {
            future.setException(((OperationFailure) state).cause);
        }
    }

    public void notifyResult(final boolean force, final Status status) {
        HashMap<Object, Boolean> hashMap;
        // Each map is copied under its own lock, so the loops below run without holding either
        // lock and cannot be disturbed by edits made at the same time.
        synchronized ((Map) this.primary) {
            hashMap = new HashMap<>((Map<Object, Boolean>) this.primary);
        }
        HashMap<Object, Boolean> hashMap2;
        synchronized ((Map) this.secondary) {
            hashMap2 = new HashMap<>((Map<Object, Boolean>) this.secondary);
        }
        for (final Map.Entry<Object, Boolean> entry : hashMap.entrySet()) {
            if (force || (Boolean) entry.getValue()) {
                entry.getKey().getClass();
                throw new ClassCastException();
            }
        }
        for (final Map.Entry<Object, Boolean> entry2 : hashMap2.entrySet()) {
            // Entries whose value is false are skipped unless force is set. Each remaining
            // TaskCompletion key fails with an ApiException built from status.
            if (!force && !(Boolean) entry2.getValue()) {
                continue;
            }
            ((TaskCompletion) entry2.getKey()).setError(new ApiException(status));
        }
    }

    @Override
    public void queueSecureInput(final int index, final BufferCrypto crypto, final long timeUs, final int flags) {
        ((MediaCodec) this.primary).queueSecureInputBuffer(index, 0, crypto.platformInfo, timeUs, flags);
    }

    @Override
    public void setParameters(final Bundle parameters) {
        ((MediaCodec) this.primary).setParameters(parameters);
    }

    @Override
    public void queueInput(final int index, final int size, final long timeUs, final int flags) {
        ((MediaCodec) this.primary).queueInputBuffer(index, 0, size, timeUs, flags);
    }

    @Override
    public void onKeyEvent(final KeyEvent keyEvent, final androidx.media3.common.t_2 onHandled) {
        final int action = keyEvent.getAction();
        // Actions other than down or up, such as multiple, are reported as unhandled at once and
        // are not forwarded.
        if (action != KeyEvent.ACTION_DOWN && action != KeyEvent.ACTION_UP) {
            onHandled.e(false);
            return;
        }
        // The combiner sees the code point of both down and up events, so any combining state it
        // keeps follows every forwarded key.
        final Character value = ((CharacterCombiner) this.secondary).combine(keyEvent.getUnicodeChar());
        int keyUp;
        if (action == KeyEvent.ACTION_DOWN) {
            keyUp = 0;
        }
        else {
            keyUp = 1;
        }
        final KeyEventChannel keyChannel = (KeyEventChannel) this.primary;
        final KeyReply reply = new KeyReply(onHandled);
        final PluginHost host = (PluginHost) keyChannel.channel;
        final HashMap m = new HashMap();
        m.put("type", (keyUp != 0) ? "keyup" : "keydown");
        m.put("keymap", "android");
        m.put("flags", keyEvent.getFlags());
        // plainCodePoint is the character with no meta state applied, while codePoint uses the
        // event's current meta state.
        m.put("plainCodePoint", keyEvent.getUnicodeChar(0));
        m.put("codePoint", keyEvent.getUnicodeChar());
        m.put("keyCode", keyEvent.getKeyCode());
        m.put("scanCode", keyEvent.getScanCode());
        m.put("metaState", keyEvent.getMetaState());
        m.put("character", value.toString());
        m.put("source", keyEvent.getSource());
        m.put("deviceId", keyEvent.getDeviceId());
        m.put("repeatCount", keyEvent.getRepeatCount());
        // onHandled is answered only through reply, which goes to the host together with the key
        // map.
        host.send(m, new androidx.media3.exoplayer.r_2(21, reply));
    }

    @Override
    public void releaseOutput(final int index) {
        ((MediaCodec) this.primary).releaseOutputBuffer(index, false);
    }

    @Override
    public Object getData(final RequestContext context) {
        // The stored bytes are returned for any request context.
        return (byte[]) this.secondary;
    }

    @Override
    public void flush() {
        ((MediaCodec) this.primary).flush();
    }

    @Override
    public MediaFormat getOutputFormat() {
        return ((MediaCodec) this.primary).getOutputFormat();
    }

    @Override
    public void detachOutputSurface() {
        ((MediaCodec) this.primary).detachOutputSurface();
    }

    @Override
    public ResponseParser createChild(final MainPlaylist mainPlaylist, final MediaPlaylist previousPlaylist) {
        // The child parser keeps the same key list and tag 14, so its openUri also applies
        // copyWith.
        return new TaggedWrapper(((PlaylistParserFactory) this.primary).createChild(mainPlaylist, previousPlaylist), (List) this.secondary, 14);
    }

    @Override
    public SeekResult readSample(final SeekableInput input, final long targetTimestamp) throws IOException {
        final long position = input.getPosition();
        // At most 20000 bytes are peeked. Near the end of input, fewer are peeked, down to exactly
        // the bytes left.
        final int min = (int) Math.min(20000L, input.getLength() - position);
        final ParsableByteArray reader = (ParsableByteArray) this.secondary;
        reader.reset(min);
        input.peekFully(reader.data, 0, min);
        int lastEnd = -1;
        int lastStart = -1;
        long lastTimestamp = -9223372036854775807L;
        while (reader.bytesLeft() >= 4) {
            // Scans one byte at a time until the next four bytes read as 442. Each match is
            // handled as a pack whose clock value is read next.
            if (PeekUtil.readIntAt(reader.position, reader.data) != 442) {
                reader.skipBytes(1);
                continue;
            }
            reader.skipBytes(4);
            final long scr = PsReaderUtil.readScr(reader);
            // The unset marker means the clock could not be read. The pack is then only skipped
            // and does not count as a candidate.
            if (scr != -9223372036854775807L) {
                final long adjusted = ((TimeAdjuster) this.primary).adjust(scr);
                // The first pack found past the target gives kind -1 with its time and the window
                // start, which means the target lies before this window. Otherwise the seek goes
                // back to the offset kept for the previous pack.
                if (adjusted > targetTimestamp) {
                    if (lastTimestamp == -9223372036854775807L) {
                        return new SeekResult(-1, adjusted, position);
                    }
                    return new SeekResult(0, -9223372036854775807L, position + lastStart);
                }
                // A pack that is at or before the target but within 100000 of it is accepted here.
                // For example, with a target of 1000000 a pack at 950000 matches, while one at
                // 850000 is only remembered.
                if (adjusted + 100000L > targetTimestamp) {
                    final long offset = position + reader.position;
                    return new SeekResult(0, -9223372036854775807L, offset);
                }
                lastStart = reader.position;
                lastTimestamp = adjusted;
            }
            final int limit = reader.limit;
            // Skips the rest of the pack: header, stuffing, system header and non-pack PES packets.
            skipPack: {
                if (reader.bytesLeft() < 10) {
                    reader.setPosition(limit);
                }
                else {
                    reader.skipBytes(9);
                    // The low 3 bits give a stuffing length of 0 to 7 bytes.
                    final int stuffing = reader.readUnsignedByte() & 7;
                    if (reader.bytesLeft() < stuffing) {
                        reader.setPosition(limit);
                    }
                    else {
                        reader.skipBytes(stuffing);
                        if (reader.bytesLeft() >= 4) {
                            // An optional 443 block is skipped using its two-byte length. If that
                            // length runs past the window, the scan jumps to the end.
                            if (PeekUtil.readIntAt(reader.position, reader.data) == 443) {
                                reader.skipBytes(4);
                                final int headerLength = reader.readUnsignedShort();
                                if (reader.bytesLeft() < headerLength) {
                                    reader.setPosition(limit);
                                    break skipPack;
                                }
                                reader.skipBytes(headerLength);
                            }
                            while (reader.bytesLeft() >= 4) {
                                final int code = PeekUtil.readIntAt(reader.position, reader.data);
                                // The loop stops at the next 442 or 441 code, or at any word whose
                                // top three bytes are not 0x000001.
                                if (code == 442 || code == 441 || code >>> 8 != 1) {
                                    break;
                                }
                                reader.skipBytes(4);
                                if (reader.bytesLeft() < 2) {
                                    reader.setPosition(limit);
                                    break;
                                }
                                final int packetLength = reader.readUnsignedShort();
                                // The skip is clamped to the limit, so a length that runs past the
                                // window ends the scan instead of overrunning the buffer.
                                reader.setPosition(Math.min(reader.limit, reader.position + packetLength));
                            }
                        }
                        else {
                            reader.setPosition(limit);
                        }
                    }
                }
            }
            // lastEnd records where the last fully skipped pack ended. It is used when every pack
            // lies before the target.
            lastEnd = reader.position;
        }
        if (lastTimestamp != -9223372036854775807L) {
            // Kind -2 means all readable packs lie before the target. It carries the last time and
            // the offset where scanning stopped.
            return new SeekResult(-2, lastTimestamp, position + lastEnd);
        }
        // Returned when the window holds no pack with a readable clock.
        return SeekResult.NO_RESULT;
    }

    @Override
    public int dequeueInputIndex() {
        // A timeout of 0 makes the call return at once. When no input buffer is free, MediaCodec
        // returns INFO_TRY_AGAIN_LATER.
        return ((MediaCodec) this.primary).dequeueInputBuffer(0L);
    }

    @Override
    public int dequeueOutputIndex(final MediaCodec.BufferInfo bufferInfo) {
        int dequeueOutputBuffer;
        do {
            // Output-buffers-changed notices are consumed here, so callers only see buffer
            // indices, format changes or try-again-later.
            dequeueOutputBuffer = ((MediaCodec) this.primary).dequeueOutputBuffer(bufferInfo, 0L);
        } while (dequeueOutputBuffer == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED);
        return dequeueOutputBuffer;
    }

    @Override
    public void releaseOutputWithTimestamp(final long renderTimeNs, final int index) {
        ((MediaCodec) this.primary).releaseOutputBuffer(index, renderTimeNs);
    }

    @Override
    public Object openUri(final Uri uri, final SourceStream stream) throws IOException {
        final ManifestCopyable manifest = (ManifestCopyable) ((ResponseParser) this.primary).openUri(uri, stream);
        final List keys = (List) this.secondary;
        // With a null or empty key list, the parsed manifest is returned as is; otherwise the
        // result is copyWith applied to the keys.
        if (keys != null && !keys.isEmpty()) {
            return (ManifestCopyable) manifest.copyWith(keys);
        }
        return manifest;
    }

    @Override
    public void postUpdate() {
        final RtspPeriod period = (RtspPeriod) this.secondary;
        // Posting means the PeriodTask of kind 0 runs on the period's handler thread, not on the
        // caller's.
        period.handler.post(new PeriodTask(period, 0));
    }

    @Override
    public void setScalingMode(final int videoScalingMode) {
        ((MediaCodec) this.primary).setVideoScalingMode(videoScalingMode);
    }

    @Override
    public void release() {
        final LoudnessHelper helper = (LoudnessHelper) this.secondary;
        final MediaCodec mediaCodec = (MediaCodec) this.primary;
        try {
            final int sdkInt = Build.VERSION.SDK_INT;
            // stop runs before release only on SDK 30 to 32.
            if (sdkInt >= 30 && sdkInt < 33) {
                mediaCodec.stop();
            }
        }
        finally {
            // The finally block unregisters the codec from the loudness helper (SDK 35 and up) and
            // releases it even when stop throws. This pairs with the registration done in the
            // tag-12 constructor.
            if (Build.VERSION.SDK_INT >= 35 && helper != null) {
                helper.unregister(mediaCodec);
            }
            mediaCodec.release();
        }
    }

    @Override
    public ByteBuffer getInputBuffer(final int index) {
        return ((MediaCodec) this.primary).getInputBuffer(index);
    }

    @Override
    public void setOutputSurface(final Surface outputSurface) {
        ((MediaCodec) this.primary).setOutputSurface(outputSurface);
    }

    @Override
    public String toString() {
        // Only tag 0 has a custom form, for example "Bounds{lower=… upper=…}" built from the two
        // EdgeInsets slots.
        switch (this.tag) {
            case 0: {
                return "Bounds{lower=" + (EdgeInsets) this.primary + " upper=" + (EdgeInsets) this.secondary + "}";
            }
            default: {
                return super.toString();
            }
        }
    }

    @Override
    public void setFrameRenderedListener(final FrameListener listener, final Handler handler) {
        ((MediaCodec) this.primary).setOnFrameRenderedListener(new FrameRenderedBridge(this, listener, 1), handler);
    }

    @Override
    public ByteBuffer getOutputBuffer(final int index) {
        return ((MediaCodec) this.primary).getOutputBuffer(index);
    }

    @Override
    public ResponseParser duplicate() {
        // The copy holds the very same key list object, not a copy of it.
        return new TaggedWrapper(((PlaylistParserFactory) this.primary).duplicate(), (List) this.secondary, 14);
    }

    @Override
    public TrackSink getTrackOutput(final int id, final int type) {
        // Every track id and type gets the same SampleBuffer, so all samples end up in one buffer.
        return (SampleBuffer) this.primary;
    }

    @Override
    public void onSeekMap(final SeekIndex seekIndex) {
    }

    @Override
    public void subscribeVendorParameters(final ArrayList list) {
        ((MediaCodec) this.primary).subscribeToVendorParameters(list);
    }

    /**
     * The boolean only selects this overload. first is stored in secondary and second in primary,
     * the reverse of the three-argument form.
     */
    public TaggedWrapper(final Object first, final Object second, final int tag, final boolean swapped) {
        this.tag = tag;
        this.secondary = first;
        this.primary = second;
    }

    public TaggedWrapper(final v3_2 share, final ShareResultManager secondary) {
        this.tag = 13;
        this.primary = share;
        this.secondary = secondary;
    }

    /**
     * Each key channel gets its own CharacterCombiner, so combining state is never shared between
     * channels.
     */
    public TaggedWrapper(final KeyEventChannel primary) {
        this.tag = 19;
        this.secondary = new CharacterCombiner();
        this.primary = primary;
    }

    /**
     * Fills the slots according to the tag. Tag 9 leaves primary null, so flushErrors keeps events
     * queued until a bridge is assigned, and tag 21 leaves both slots null.
     */
    public TaggedWrapper(final int tag) {
        this.tag = tag;
        switch (tag) {
            case 7: {
                // The waiting-session set used by enqueue, provisionCompleted and failAll.
                // secondary starts null, meaning no request is in flight.
                this.primary = new HashSet<>();
                return;
            }
            case 9: {
                this.secondary = new ArrayList<>();
                return;
            }
            case 15: {
                this.primary = new androidx.lifecycle.a0_2();
                this.secondary = new ResultFuture();
                // IN_PROGRESS is neither a success nor a failure, so it only reaches primary and
                // the future stays pending.
                this.dispatchEvent(OperationHandle.IN_PROGRESS);
                return;
            }
            case 16: {
                // Collections.synchronizedMap locks on the returned map itself, which is why
                // notifyResult synchronizes on these objects. The weak keys let an entry drop out
                // once its key is no longer reachable.
                this.primary = Collections.synchronizedMap(new WeakHashMap<>());
                this.secondary = Collections.synchronizedMap(new WeakHashMap<>());
                return;
            }
            case 21: {
                return;
            }
            case 22: {
                final DefaultValues defaults = DefaultValues.INSTANCE;
                this.primary = new SparseIntArray();
                this.secondary = defaults;
                return;
            }
            default: {
                // All tags not listed above get a lock and an insertion-ordered map.
                this.primary = new ReentrantLock();
                this.secondary = new LinkedHashMap<>();
                return;
            }
        }
    }

    public TaggedWrapper(final WorkDatabase_Impl database) {
        this.tag = 20;
        // Set membership uses reference identity, so two equal but distinct objects count as
        // separate entries.
        this.primary = Collections.newSetFromMap(new IdentityHashMap<>());
        this.secondary = database;
    }

    public TaggedWrapper(final TimeAdjuster primary) {
        this.tag = 11;
        this.primary = primary;
        // The reader is used by both readSample and writePadding on this instance.
        this.secondary = new ParsableByteArray();
    }

    public TaggedWrapper(final MediaCodec primary, final LoudnessHelper helper) {
        this.tag = 12;
        this.primary = primary;
        this.secondary = helper;
        if (Build.VERSION.SDK_INT >= 35 && helper != null) {
            final LoudnessCodecController loudnessCodecController = (LoudnessCodecController) helper.controller;
            // The codec joins helper.codecs only if there is no controller or addMediaCodec
            // accepts it. checkState throws if the codec was already in the set.
            if (loudnessCodecController == null || loudnessCodecController.addMediaCodec(primary)) {
                Checks.checkState(((HashSet) helper.codecs).add(primary));
            }
        }
    }

    public TaggedWrapper(final String source, final Object data) {
        this.tag = 3;
        this.primary = source;
        // The cast makes a non-byte[] value fail here, not later in getData.
        this.secondary = (byte[]) data;
    }

    public TaggedWrapper(final MediaCodec.CryptoInfo cryptoInfo) {
        this.tag = 1;
        this.primary = cryptoInfo;
        // An empty (0, 0) pattern is allocated once for each CryptoInfo.
        this.secondary = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    public TaggedWrapper(final RtspSessionClient session) {
        this.tag = 17;
        this.secondary = session;
        // The handler is bound to the constructing thread's looper, falling back to the main
        // looper.
        this.primary = Util.createHandlerForCurrentOrMainLooper(null);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
