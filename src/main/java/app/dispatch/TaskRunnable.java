/*
 * Runs one of many small deferred actions chosen by an integer kind, so that a single Runnable
 * type can be posted to handlers and executors. Each instance pairs a receiver with a payload, and
 * run() casts both to the types its kind expects before performing one action. Those actions
 * include reporting playback metrics, refreshing audio output capabilities after a routing change,
 * updating work items, reloading media playlists and forwarding a JavaScript channel message. Kind
 * 18 parses an incoming RTSP message: a response is matched by CSeq to a pending request and
 * drives the client's state, while a request from the server gets a 405 reply. The second
 * constructor builds a kind 19 task that writes raw bytes to an RTSP writer.
 */
package app.dispatch;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioRouting;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import androidx.appcompat.widget.y_2;
import androidx.media3.common.ParserException;
import androidx.media3.exoplayer.b0_2;
import androidx.media3.exoplayer.rtsp.RtspMediaSource$RtspPlaybackException;
import androidx.media3.exoplayer.rtsp.RtspMediaSource$RtspUdpUnsupportedTransportException;
import androidx.media3.session.d0_2;
import androidx.media3.session.legacy.e0_2;

import app.plugin.PluginHost;
import app.tagged.ErrorReporter;
import app.tagged.TaggedWrapper;

import audio.AudioOutput;
import audio.CapabilitiesReceiver;
import audio.OutputCapabilities;
import audiotrack.RoutingChangedListener;

import bridge.ProxyRegistrar;

import app.payload.DescribeResponse;

import callbacks.CallbackAdapter;

import checks.Checks;

import chunks.ChunkCallback;
import chunks.ChunkSource;
import chunks.MediaChunk;
import chunks.StreamLoader;

import collections.ListUtils;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver;

import drm.SessionManager;
import drm.SessionReference;


import holders.MultiHolder;

import immutable.ArrayFrozenList;
import immutable.ArrayFrozenMap;
import immutable.FrozenList;
import immutable.FrozenListBuilder;
import immutable.FrozenListMultimap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mediasession.SessionConnector;
import mediasession.SessionController;
import mediasession.SessionState;

import messaging.MessageCodec;
import messaging.BinaryMessenger;

import media.Util;

import playlist.MediaPlaylistBundle;

import rtsp.KeepAliveTask;
import rtsp.RtpInfoParser;
import rtsp.RtspHeaders;
import rtsp.RtspParsing;
import rtsp.RtspRequest;
import rtsp.RtspSessionClient;
import rtsp.RtspWriter;
import rtsp.SdpParser;
import rtsp.SessionTiming;

import source.PeriodId;

import app.session.SessionListener;

import webview.ChannelApi;
import webview.InstanceRegistry;
import webview.JsMessageChannel;

import work.WorkItem;
import work.WorkSource;
import work.WorkState;

public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch of run(). Values 0 to 18 have their own cases, and any other value,
     * including the 19 set by the second constructor, falls to the byte-writing default.
     */
    public final int kind;

    /**
     * Target of the action. Its type depends on kind, and a mismatch shows up only as a
     * ClassCastException when run() executes.
     */
    public final Object receiver;
    /**
     * Argument of the action, cast per kind like receiver. For kind 18 it is the list of message
     * lines, and for kind 19 it is the bytes to write.
     */
    public final Object payload;

    /**
     * kind decides how run() reads receiver and payload, so callers must pass objects of the types
     * that kind casts to.
     */
    public TaskRunnable(Object receiver, Object payload, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.payload = payload;
    }

    /**
     * Interprets one RTSP message given as lines: a status or request line, then header lines, a
     * blank line and the body lines. The receiver's secondary object is the session client, and
     * this method reads and updates its pending requests, state, credentials and keep-alive.
     */
    private final void handleRtspMessage() {
        TaggedWrapper wrapper = (TaggedWrapper) this.receiver;
        FrozenList lines = (FrozenList) this.payload;
        RtspSessionClient client = (RtspSessionClient) wrapper.secondary;
        client.getClass();
        y_2 sender = client.messageSender;
        SparseArray pendingRequests = client.pendingRequests;
        Pattern statusLine = RtspParsing.STATUS_LINE;
        // A status line marks a response; anything else is a request sent by the server.
        if (statusLine.matcher((CharSequence) lines.get(0)).matches()) {
            // The match is repeated to get a matcher whose groups can be read; group 1 holds the
            // status code parsed below.
            Matcher matcher = statusLine.matcher((CharSequence) lines.get(0));
            Checks.checkArgument(matcher.matches());
            String statusText = matcher.group(1);
            statusText.getClass();
            int status = Integer.parseInt(statusText);
            // The first empty line separates headers from body. indexOf gives -1 when there is
            // none and 0 only if the first line were empty, and the check below rejects both
            // before the try block is reached.
            int bodyStart = lines.indexOf("");
            Checks.checkArgument(bodyStart > 0);
            List headerLines = lines.subList(1, bodyStart);
            MultiHolder headerBuilder = new MultiHolder(28);
            headerBuilder.addAll(headerLines);
            RtspHeaders headers = new RtspHeaders(headerBuilder);
            String lineBreak = RtspParsing.LINE_BREAK;
            String body = new d0_2(lineBreak).f(lines.subList(bodyStart + 1, lines.size()));
            // The CSeq header ties this response to the pending request sent with the same
            // sequence number.
            String cseqText = headers.value("CSeq");
            cseqText.getClass();
            int cseq = Integer.parseInt(cseqText);
            SessionListener sessionListener = client.sessionListener;
            // A response whose CSeq has no pending request gets no further handling. A matched
            // request is removed, so a repeated response with that CSeq is then ignored.
            RtspRequest request = (RtspRequest) pendingRequests.get(cseq);
            if (request != null) {
                pendingRequests.remove(cseq);
                // The integer method code of the original request selects the success branch below
                // and names the method in failure messages.
                int method = request.method;
                Exception error;
                try {
                    // Non-200 statuses are sorted from the inside out. 401 may trigger one
                    // authenticated retry, 461 fails with a transport-specific exception, 301 and
                    // 302 follow the redirect, and any other code fails the session with the
                    // method name, a space and the status.
                    if (status != 200) {
                        if (status != 401) {
                            if (status != 461) {
                                if (status != 301 && status != 302) {
                                    RtspSessionClient.fail(client,
                                            new RtspMediaSource$RtspPlaybackException(RtspParsing.methodName(method) + " " + status));
                                    return;
                                }
                                // A redirect resets the session state to 0, but a state of -1 is
                                // left unchanged.
                                if (client.state != -1) {
                                    client.state = 0;
                                }
                                String location = headers.value("Location");
                                if (location == null) {
                                    sessionListener.onFailure("Redirection without new location.", null);
                                    return;
                                }
                                // The client's URI is replaced by the Location value before
                                // credentials are parsed from it. Credentials already held are
                                // kept when the new URI yields none.
                                com.android.billingclient.api.a_2 credentials =
                                        RtspParsing.parseCredentials(client.uri = Uri.parse(location));
                                if (credentials != null) {
                                    client.credentials = credentials;
                                }
                                // A request with method code 2, which the code-4 branch below
                                // treats as DESCRIBE, is built with Accept: application/sdp for
                                // the new URI and handed to the sender.
                                Uri redirectUri = client.uri;
                                String sessionId = client.sessionId;
                                sender.getClass();
                                sender.E(sender.o(2, sessionId,
                                        ArrayFrozenMap.create(1, new Object[]{"Accept", "application/sdp"}, null), redirectUri));
                                return;
                            }
                            String failure = RtspParsing.methodName(method) + " " + status;
                            // The Transport header is read from the original request, not from the
                            // response.
                            String transportHeader = request.headers.value("Transport");
                            transportHeader.getClass();
                            // A 461 on a request with method code 10 whose Transport lacks "TCP"
                            // raises the UDP-specific exception. For example, "RTP/AVP;unicast"
                            // raises it while "RTP/AVP/TCP;interleaved=0-1" does not, and any
                            // other 461 raises the general playback exception.
                            RtspSessionClient.fail(client,
                                    method == 10 && !transportHeader.contains("TCP")
                                    ? new RtspMediaSource$RtspUdpUnsupportedTransportException(failure)
                                    : new RtspMediaSource$RtspPlaybackException(failure));
                            return;
                        }
                        // Retry once with credentials when the server asks for authentication.
                        if (client.credentials != null && !client.authRetried) {
                            // All WWW-Authenticate values are fetched under the canonical header
                            // name; an empty list makes the 401 a malformed response.
                            FrozenList challenges = headers.entries.get(RtspHeaders.canonicalName("WWW-Authenticate"));
                            if (challenges.isEmpty()) {
                                throw ParserException.createForMalformedManifest("Missing WWW-Authenticate header in a 401 response.",
                                        null);
                            }
                            // Challenges are parsed in order into client.authInfo, stopping at the
                            // first whose mechanism is 2. If none is, authInfo keeps the last one
                            // parsed; with mechanisms 1 then 2, the loop stops at index 1 holding
                            // the second.
                            for (int i = 0; i < challenges.size()
                                    && (client.authInfo = RtspParsing.parseAuthentication((String) challenges.get(i))).mechanism != 2; i++) {}
                            sender.D();
                            // Setting the flag after the retry means a second 401 falls through to
                            // failure instead of retrying again.
                            client.authRetried = true;
                            return;
                        }
                        // Without credentials, or once a retry has been made, a 401 fails the
                        // session.
                        RtspSessionClient.fail(client,
                                new RtspMediaSource$RtspPlaybackException(RtspParsing.methodName(method) + " " + status));
                        return;
                    }
                    // For a 200 the action depends on the original method code. Codes 1, 3, 7, 8,
                    // 9, 11 and 12 need nothing further, and any other unlisted code throws.
                    switch (method) {
                        case 1:
                        case 3:
                        case 7:
                        case 8:
                        case 9:
                        case 11:
                        case 12:
                            return;
                        case 2:
                            // Method code 2: the body is parsed as SDP, and the tracks it
                            // describes are prepared through the wrapper.
                            wrapper.prepareTracks(new DescribeResponse(headers, SdpParser.parse(body), 16, false));
                            return;
                        case 4:
                            {
                                // Method code 4: the Public header lists the method codes the
                                // server allows.
                                FrozenList publicMethods = FrozenList.copyOf(RtspParsing.parsePublicMethods(headers.value("Public")));
                                // An existing keep-alive means the session has already reached
                                // playback, so no follow-up request is sent.
                                if (client.keepAlive != null) {
                                    return;
                                }
                                // An empty list is taken as no restriction. Only a non-empty list
                                // lacking code 2 stops the session before the code-2 request
                                // below.
                                if (!publicMethods.isEmpty() && !publicMethods.contains(2)) {
                                    sessionListener.onFailure("DESCRIBE not supported.", null);
                                    return;
                                }
                                Uri describeUri = client.uri;
                                String sessionId = client.sessionId;
                                sender.getClass();
                                sender.E(sender.o(2, sessionId,
                                        ArrayFrozenMap.create(1, new Object[]{"Accept", "application/sdp"}, null), describeUri));
                                return;
                            }
                        case 5:
                            // Method code 5 hands control back to the wrapper to resume after a
                            // pause.
                            wrapper.resumeAfterPause();
                            return;
                        case 6:
                            {
                                String range = headers.value("Range");
                                // A missing Range header uses SessionTiming.DEFAULT. The start
                                // time, converted from milliseconds to microseconds, is the
                                // position reported as playback start.
                                SessionTiming timing = range == null ? SessionTiming.DEFAULT : SessionTiming.parse(range);
                                ArrayFrozenList trackInfos;
                                // A malformed or absent RTP-Info header does not fail playback; it
                                // yields an empty track timing list instead.
                                try {
                                    String rtpInfo = headers.value("RTP-Info");
                                    if (rtpInfo == null) {
                                        trackInfos = ArrayFrozenList.EMPTY;
                                    } else {
                                        trackInfos = RtpInfoParser.parse(client.uri, rtpInfo);
                                    }
                                } catch (ParserException e) {
                                    trackInfos = ArrayFrozenList.EMPTY;
                                }
                                FrozenList trackTimings = FrozenList.copyOf(trackInfos);
                                int state = client.state;
                                // Play is accepted only after setup (state 1) or while already
                                // playing (state 2). The code-10 branch sets state 1, so its
                                // response must arrive first.
                                Checks.checkState(state == 1 || state == 2);
                                client.state = 2;
                                // The keep-alive is created once per client and fires after half
                                // the session timeout, e.g. a 60000 ms timeout gives a 30000 ms
                                // delay. The scheduled flag keeps it from being posted twice.
                                if (client.keepAlive == null) {
                                    long interval = client.timeoutMs / 2L;
                                    KeepAliveTask keepAlive = new KeepAliveTask(client, interval);
                                    client.keepAlive = keepAlive;
                                    if (!keepAlive.scheduled) {
                                        keepAlive.scheduled = true;
                                        keepAlive.handler.postDelayed(keepAlive, interval);
                                    }
                                }
                                // The pending seek position is cleared to a sentinel before the
                                // start position and track timings go to the playback listener.
                                client.pendingSeekPositionUs = -9223372036854775807L;
                                client.playbackListener.onPlaybackStarted(Util.msToUs(timing.startMs), trackTimings);
                                return;
                            }
                        case 10:
                            {
                                // Method code 10 requires both the Session and Transport headers;
                                // if either is missing, the session fails through the
                                // ParserException handler.
                                String session = headers.value("Session");
                                String transport = headers.value("Transport");
                                if (session == null || transport == null) {
                                    throw ParserException.createForMalformedManifest("Missing mandatory session or transport header",
                                            null);
                                }
                                androidx.recyclerview.widget.b_2 sessionHeader = RtspParsing.parseSessionHeader(session);
                                Checks.checkState(client.state != -1);
                                client.state = 1;
                                // The session id and timeout from the Session header are kept for
                                // later requests and for the keep-alive interval, then the next
                                // track is set up.
                                client.sessionId = (String) sessionHeader.c;
                                client.timeoutMs = sessionHeader.b;
                                client.setupNextTrack();
                                return;
                            }
                        default:
                            // An unknown method code throws IllegalStateException, which the
                            // handlers below do not catch.
                            throw new IllegalStateException();
                    }
                } catch (ParserException e) {
                    error = e;
                } catch (IllegalArgumentException e) {
                    error = e;
                }
                RtspSessionClient.fail(client, new RtspMediaSource$RtspPlaybackException(error));
            }
        } else {
            // A first line that is not a status line must match the request-line pattern, with the
            // method in group 1 and the URI in group 2.
            Matcher matcher = RtspParsing.REQUEST_LINE.matcher((CharSequence) lines.get(0));
            Checks.checkArgument(matcher.matches());
            String methodText = matcher.group(1);
            methodText.getClass();
            RtspParsing.parseMethod(methodText);
            String uriText = matcher.group(2);
            uriText.getClass();
            Uri.parse(uriText);
            // Headers and body are split at the first blank line, exactly as for responses.
            int bodyStart = lines.indexOf("");
            Checks.checkArgument(bodyStart > 0);
            List headerLines = lines.subList(1, bodyStart);
            MultiHolder headerBuilder = new MultiHolder(28);
            headerBuilder.addAll(headerLines);
            RtspHeaders headers = new RtspHeaders(headerBuilder);
            String lineBreak = RtspParsing.LINE_BREAK;
            new d0_2(lineBreak).f(lines.subList(bodyStart + 1, lines.size()));
            String cseqText = headers.value("CSeq");
            cseqText.getClass();
            int cseq = Integer.parseInt(cseqText);
            // The reply headers carry the user agent and session id of the client that owns the
            // sender, together with the request's CSeq.
            RtspSessionClient owner = (RtspSessionClient) sender.d;
            MultiHolder responseHeaderBuilder = new MultiHolder(owner.userAgent, cseq, owner.sessionId);
            // Requests from the server are answered with 405 Method Not Allowed.
            y_2 response = new y_2(405, new RtspHeaders(responseHeaderBuilder), "");
            // The reply must contain a CSeq header before it is serialized.
            RtspHeaders responseHeaders = (RtspHeaders) response.c;
            int responseStatus = response.b;
            Checks.checkArgument(responseHeaders.value("CSeq") != null);
            FrozenListBuilder output = new FrozenListBuilder(4);
            String reason;
            // Maps the status code to its reason phrase. With the fixed 405 above this gives
            // "Method Not Allowed", and a code outside the listed ones would throw
            // IllegalArgumentException.
            if (responseStatus != 200) {
                if (responseStatus != 461) {
                    if (responseStatus != 500) {
                        if (responseStatus != 505) {
                            if (responseStatus != 301) {
                                if (responseStatus != 302) {
                                    if (responseStatus != 400) {
                                        if (responseStatus != 401) {
                                            if (responseStatus != 404) {
                                                if (responseStatus != 405) {
                                                    switch (responseStatus) {
                                                        case 454:
                                                            reason = "Session Not Found";
                                                            break;
                                                        case 455:
                                                            reason = "Method Not Valid In This State";
                                                            break;
                                                        case 456:
                                                            reason = "Header Field Not Valid";
                                                            break;
                                                        case 457:
                                                            reason = "Invalid Range";
                                                            break;
                                                        default:
                                                            throw new IllegalArgumentException();
                                                    }
                                                } else {
                                                    reason = "Method Not Allowed";
                                                }
                                            } else {
                                                reason = "Not Found";
                                            }
                                        } else {
                                            reason = "Unauthorized";
                                        }
                                    } else {
                                        reason = "Bad Request";
                                    }
                                } else {
                                    reason = "Move Temporarily";
                                }
                            } else {
                                reason = "Move Permanently";
                            }
                        } else {
                            reason = "RTSP Version Not Supported";
                        }
                    } else {
                        reason = "Internal Server Error";
                    }
                } else {
                    reason = "Unsupported Transport";
                }
            } else {
                reason = "OK";
            }
            // The serialized reply is the status line, one "name: value" line per header value, an
            // empty line and the body. Here the first line reads "RTSP/1.0 405 Method Not
            // Allowed".
            output.add("RTSP/1.0 " + responseStatus + " " + reason);
            FrozenListMultimap entries = responseHeaders.entries;
            // A header with several values yields one line per value, each formatted with
            // Locale.US.
            Iterator iterator = entries.map.keySet().iterator();
            while (iterator.hasNext()) {
                String name = (String) iterator.next();
                FrozenList values = entries.get(name);
                for (int i = 0; i < values.size(); i++) {
                    Object[] formatArgs = {name, values.get(i)};
                    output.add(String.format(Locale.US, "%s: %s", formatArgs));
                }
            }
            output.add("");
            output.add((String) response.d);
            ArrayFrozenList message = output.build();
            // The finished lines go out through the owning client's message channel.
            owner.messageChannel.send(message);
            // The sender's b becomes the larger of its current value and the request CSeq plus
            // one. For example, stored 3 with CSeq 7 gives 8, while stored 9 with CSeq 7 keeps 9.
            int lastCseq = sender.b;
            cseq++;
            sender.b = Math.max(lastCseq, cseq);
        }
    }

    /**
     * Dispatches on kind; each case casts receiver and payload to the types it expects, performs
     * one action and returns.
     */
    @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                PlaybackMetricsListener metricsListener = (PlaybackMetricsListener) this.receiver;
                PlaybackErrorEvent errorEvent =
                        (PlaybackErrorEvent) this.payload;

                // Kinds 0 to 2 forward an error event, metrics or a state event to the listener's
                // playback session.
                metricsListener.playbackSession.reportPlaybackErrorEvent(errorEvent);
                return;

            case 1:
                ((PlaybackMetricsListener) this.receiver).playbackSession.reportPlaybackMetrics(
                        (PlaybackMetrics) this.payload);
                return;

            case 2:
                PlaybackMetricsListener metricsListener2 = (PlaybackMetricsListener) this.receiver;
                PlaybackStateEvent stateEvent =
                        (PlaybackStateEvent) this.payload;
                metricsListener2.playbackSession.reportPlaybackStateEvent(stateEvent);
                return;

            case 3:
                TaggedWrapper taggedWrapper = (TaggedWrapper) this.receiver;
                // The empty synchronized block only acquires and releases the payload's monitor.
                // The thread therefore waits until any other holder of that lock leaves it before
                // the event is sent.
                synchronized ((androidx.media3.exoplayer.d_2) this.payload) {
                }
                b0_2 playerHolder = (b0_2) taggedWrapper.secondary;
                AnalyticsCollector collector = playerHolder.a.s;

                // Event 1013 is sent with the event time computed for the period the collector
                // tracks as reading.
                collector.sendEvent(collector.eventTimeFor((PeriodId) collector.periodTracker.readingPeriod), 1013,
                        new ListenerEvent(7));
                return;

            case 4:
                TaggedWrapper taggedWrapper2 = (TaggedWrapper) this.receiver;
                androidx.media3.exoplayer.c_2 configUpdate = (androidx.media3.exoplayer.c_2) this.payload;
                b0_2 playerHolder2 = (b0_2) taggedWrapper2.secondary;

                // Kind 4 passes the configuration update to mergeStates, together with the object
                // reached through playerHolder.a.F.
                app.storage.PluginHost.mergeStates((app.storage.PluginHost) playerHolder2.a.F, configUpdate);
                return;

            case 5:
                PluginHost pluginHost = (PluginHost) this.receiver;
                // Kind 5 reads the currently routed device, and a null device is ignored.
                // Otherwise the update is reposted as kind 6 to the host's handler, so it runs on
                // that handler's thread.
                AudioDeviceInfo audioDeviceInfo = ((AudioRouting) this.payload).getRoutedDevice();

                if (audioDeviceInfo != null) {
                    Handler handler = (Handler) pluginHost.third;
                    handler.post(new TaskRunnable(pluginHost, audioDeviceInfo, 6));
                }

                return;

            case 6:
                PluginHost pluginHost2 = (PluginHost) this.receiver;
                AudioDeviceInfo audioDeviceInfo2 = (AudioDeviceInfo) this.payload;

                // Kind 6 acts only when a routing listener is set, a capabilities receiver exists
                // and the device differs from the one recorded last. Repeated notifications for
                // the same device therefore cause no recomputation.
                if ((RoutingChangedListener) pluginHost2.fourth != null) {
                    CapabilitiesReceiver capabilitiesReceiver =
                            ((AudioOutput) ((MultiHolder) pluginHost2.second).value).capabilitiesReceiver;
                    if (capabilitiesReceiver != null &&
                            !audioDeviceInfo2.equals(capabilitiesReceiver.routedDevice)) {
                        capabilitiesReceiver.routedDevice = audioDeviceInfo2;
                        Context context = capabilitiesReceiver.context;
                        androidx.media3.common.e_2 attributes = capabilitiesReceiver.attributes;
                        List devices = capabilitiesReceiver.devices();

                        // registerReceiver with a null receiver returns the current sticky HDMI
                        // audio plug intent without registering anything; that intent feeds the
                        // recomputed output capabilities.
                        capabilitiesReceiver.onCapabilitiesChanged(OutputCapabilities.from(context,
                                context.registerReceiver(null, new IntentFilter("android.media.action.HDMI_AUDIO_PLUG")),
                                attributes, audioDeviceInfo2, devices));
                    }
                }
                return;

            case 7:
                JobService jobService =
                        (JobInfoSchedulerService) this.receiver;
                JobParameters jobParameters = (JobParameters) this.payload;

                // Kind 7 marks the job as finished, and false tells the scheduler not to
                // reschedule it.
                jobService.jobFinished(jobParameters, false);
                return;

            case 8:
                SessionReference sessionReference = (SessionReference) this.receiver;
                androidx.media3.common.x_2 format = (androidx.media3.common.x_2) this.payload;
                SessionManager sessionManager = sessionReference.manager;
                // Kind 8 acquires a session only while prepareCount is not zero and this reference
                // is not released; the reference then joins the manager's references. Otherwise
                // the format is dropped.
                if (sessionManager.prepareCount != 0 && !sessionReference.released) {
                    Looper looper = sessionManager.playbackLooper;
                    looper.getClass();
                    sessionReference.session = sessionManager.acquireSession(looper, sessionReference.eventDispatcher, format, false);
                    sessionManager.references.add(sessionReference);
                }

                return;

            case 9:
                WorkItem workItem = (WorkItem) this.receiver;
                WorkState workState = (WorkState) this.payload;
                workItem.getClass();
                // Kind 9 runs the new state's start hook before installing the state, then runs
                // onChanged, so the change callback sees the state already set.
                workState.onStart.run();
                workItem.state = workState;
                workItem.onChanged.run();
                return;

            case 10:
                androidx.media3.common.n0_2 progressTracker = (androidx.media3.common.n0_2) this.receiver;
                WorkItem item = (WorkItem) this.payload;

                synchronized (progressTracker) {

                    // Kind 10 copies g before adding the item, so the later loop covers the
                    // entries present beforehand.
                    HashSet others = new HashSet<>((HashSet) progressTracker.g);
                    ((HashSet) progressTracker.u).remove(item);
                    ((HashSet) progressTracker.g).add(item);

                    WorkState state = item.state;
                    MultiHolder sourceHolder;
                    // Drop the keyed entry unless the item's source is still active.
                    if (state == null || (sourceHolder = state.source) == null || !((WorkSource) sourceHolder.value).isActive()) {
                        WorkState currentState = item.state;
                        // The entry in v is removed only when the state yields a non-null key.
                        if ((currentState != null ? currentState.key() : null) != null) {
                            HashMap byKey = (HashMap) progressTracker.v;
                            WorkState latestState = item.state;
                            byKey.remove(latestState != null ? latestState.key() : null);
                        }
                    }

                    // After the sets change, e is applied to the item and then to each entry of
                    // the earlier snapshot, all while holding the tracker's lock.
                    progressTracker.e(item);

                    for (WorkItem other : (HashSet<WorkItem>) others) {
                        progressTracker.e(other);
                    }
                }
                return;

            case 11:
                StreamLoader loader = (StreamLoader) this.receiver;
                String key = (String) this.payload;

                // Kind 11 requires a started loader. It removes the key, then restarts the load
                // only when one is active.
                Checks.checkState(loader.started);
                loader.pendingKeys.remove(key);
                if (loader.activeLoad != null) {
                    loader.restart(-9223372036854775807L);
                }

                return;

            case 12:
                ChunkCallback callback = (ChunkCallback) this.receiver;
                MediaChunk chunk = (MediaChunk) this.payload;

                MultiHolder callbackHolder = callback.holder;
                Uri playlistUri = chunk.playlistUri;

                // Kind 12 looks up the tracker's bundle for the chunk's playlist URI and reloads
                // it if found; an unknown URI is ignored.
                MediaPlaylistBundle bundle = (MediaPlaylistBundle) ((ChunkSource) callbackHolder.value).tracker.bundles.get(playlistUri);
                if (bundle != null) {
                    MediaPlaylistBundle.reload(bundle, playlistUri, true);
                }

                return;

            case 13:
                MediaPlaylistBundle playlistBundle = (MediaPlaylistBundle) this.receiver;
                Uri uri = (Uri) this.payload;

                // Kind 13 clears the pending flag, then loads only the primary playlist or a
                // bundle marked for forced reload.
                playlistBundle.loadPending = false;
                if (playlistBundle.url.equals(playlistBundle.tracker.primaryUrl) || playlistBundle.forceReload) {
                    playlistBundle.load(uri);
                }

                return;

            case 14:
                ConnectivityBroadcastReceiver connectivityBroadcastReceiver =
                        (ConnectivityBroadcastReceiver) this.receiver;
                ArrayList arrayList = (ArrayList) this.payload;
                // Kind 14 passes the connectivity list to success on the receiver's b.
                connectivityBroadcastReceiver.b.success(arrayList);
                return;

            case 15:
                io.flutter.plugin.platform.e_2 platformHost = (io.flutter.plugin.platform.e_2) this.receiver;
                TaskRunnable taskRunnable = (TaskRunnable) this.payload;
                ((SessionController) platformHost.g).prepare();
                SessionState sessionState = (SessionState) platformHost.d;

                synchronized (sessionState.lock) {
                    sessionState.update();
                    taskRunnable.run();
                }

                return;

            case 16:
                SessionConnector connector = (SessionConnector) this.receiver;
                e0_2 sessionToken = (e0_2) this.payload;
                // Kind 16 stores into pendingResult the result built from the token, the default
                // flags and 0.
                connector.pendingResult.set(connector.buildResult(sessionToken, connector.defaultFlags, 0));
                return;

            case 17:
                JsMessageChannel channel = (JsMessageChannel) this.receiver;
                String message = (String) this.payload;
                ChannelApi api = channel.api;

                CallbackAdapter resultCallback = new CallbackAdapter(4);

                ProxyRegistrar registrar = api.registrar;
                registrar.getClass();

                InstanceRegistry instances = (InstanceRegistry) registrar.instances;

                // Kind 17 forwards a JavaScript channel message only if the channel is in the
                // instance registry; otherwise it reports an error and sends nothing.
                if (!instances.contains(channel)) {
                    ErrorReporter.report("missing-instance-error",
                            "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.", "");
                } else {
                    BinaryMessenger messenger = (BinaryMessenger) registrar.messenger;

                    MessageCodec codec = registrar.codec();

                    PluginHost postMessageChannel =
                            new PluginHost(messenger, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", codec,
                                    null, 16, false);

                    // The message is sent as a two-element list of channel and text, and replies
                    // are passed through ReplyForwarder to resultCallback.
                    postMessageChannel.send(ListUtils.listOf(channel, message), new ReplyForwarder(26, resultCallback));
                }

                return;

            case 18:
                // Kind 18 handles one RTSP message given as lines.
                handleRtspMessage();
                return;

            default:
                // Any other kind, including the 19 set by the second constructor, writes the
                // payload bytes to the writer's output.
                RtspWriter writer = (RtspWriter) this.receiver;
                byte[] bytes = (byte[]) this.payload;
                writer.getClass();
                // A failed write fails the session of the client that owns the writer.
                try {
                    writer.output.write(bytes);
                } catch (Exception e) {
                    RtspSessionClient.fail(writer.client, new RtspMediaSource$RtspPlaybackException(e));
                }
                return;
        }
    }

    /**
     * Creates a kind 19 write task; the list argument is not stored.
     */
    public TaskRunnable(RtspWriter receiver, byte[] payload, List list) {
        this.kind = 19;
        this.receiver = receiver;
        this.payload = payload;
    }
}
