/*
 * Exercises network helpers under Robolectric: a header-validating request builder, a dispatcher's
 * executor and in-flight bookkeeping, socket-backed streams, exchange streams over a loopback
 * socket, JSON product parsing, backend lookup from metadata, dependency queries, a method-call
 * handler and a log upload service. The int or argument shape passed to each PluginHost picks the
 * role it plays, and the tests read its `second`, `third` and `fourth` or `primary` and
 * `secondary` fields directly. Each test builds its own objects; only `ctx` is shared. The socket
 * tests bind port 0 so the system picks a free port, and accept the peer only after the client has
 * connected.
 */
package net;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import androidx.media3.session.legacy.e0_2;
import androidx.work.impl.WorkDatabase_Impl;
import app.messaging.CallResult;
import app.plugin.PluginHost;
import callbacks.Dispatcher;
import channel.DelegateHandler;
import com.alipay.android.phone.mrpc.core.h_2;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.android.billingclient.api.q_2;
import com.google.android.datatransport.cct.CctBackendFactory;
import httpconnection.RealCall;
import httpcore.HeadersBuilder;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import requests.RequestManager;
import transport.ExchangeCodec;

@RunWith(RobolectricTestRunner.class)
public class NetServicesTest {
    /**
     * Robolectric application context, used by the backend, database and RPC tests.
     */
    Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void requestBuilderReplacesHeadersAndRejectsBodyMethods() {
        // With 2 the host acts as a request builder whose `third` field holds the header builder,
        // so its namesAndValues list can be checked directly.
        PluginHost h = new PluginHost(2);
        h.putValue("X-A", "1");
        // This name differs from the first only in case, so it replaces that entry instead of
        // adding one; the list keeps the new casing, giving ["x-a", "2"] rather than four entries.
        h.putValue("x-a", "2");
        List<String> nv = ((HeadersBuilder) h.third).namesAndValues;
        assertEquals(Arrays.asList("x-a", "2"), nv);
        // A space in the name and a newline in the value are both rejected.
        assertThrows(IllegalArgumentException.class, () -> h.putValue("a b", "v"));
        assertThrows(IllegalArgumentException.class, () -> h.putValue("x-a", "\n"));
        // The rejected puts left the header list exactly as it was.
        assertEquals(Arrays.asList("x-a", "2"), nv);
        assertThrows(NullPointerException.class, () -> h.putValue("a", null));
        // POST without a body fails with this exact message, and an empty method name fails too;
        // neither failure changes the default GET held in `second`.
        assertEquals("method POST must have a request body.",
                assertThrows(IllegalArgumentException.class, () -> h.setMethod("POST")).getMessage());
        assertThrows(IllegalArgumentException.class, () -> h.setMethod(""));
        assertEquals("GET", h.second);
        // DELETE needs no body, so it is accepted.
        h.setMethod("DELETE");
        assertEquals("DELETE", h.second);
    }

    @Test
    public void dispatcherExecutorAndFinished() throws Exception {
        // With 1 the host plays the dispatcher role; getExecutor builds the pool on first use and
        // returns that same instance afterward.
        PluginHost h = new PluginHost(1);
        ExecutorService e = h.getExecutor();
        assertSame(e, h.getExecutor());
        // A core size of 0 keeps no idle threads alive, and pool threads carry the name "OkHttp
        // Dispatcher".
        assertEquals(0, ((ThreadPoolExecutor) e).getCorePoolSize());
        assertEquals("OkHttp Dispatcher", e.submit(() -> Thread.currentThread().getName()).get());
        // The call is placed straight into the queue held in `fourth` so that finished has
        // something to remove.
        RealCall c = new RealCall();
        ((ArrayDeque) h.fourth).add(c);
        h.finished(c);
        assertTrue(((ArrayDeque) h.fourth).isEmpty());
        // Finishing the same call twice throws, because the first finish already removed it from
        // the queue.
        assertEquals("Call wasn't in-flight!", assertThrows(IllegalStateException.class, () -> h.finished(c)).getMessage());
    }

    /**
     * Reads exactly n bytes from the source, looping because one read can return fewer than asked,
     * and decodes them as UTF-8.
     */
    static String read(streams.Source s, int n) throws Exception {
        byte[] b = new byte[n];
        int got = 0;
        while (got < n) got += s.read(b, got, n - got);
        return new String(b, "UTF-8");
    }

    @Test
    public void socketHostStreamsAndClosesWhenBothHalvesClosed() throws Exception {
        // Port 0 lets the system pick a free port; try-with-resources closes the server socket at
        // the end.
        try (ServerSocket server = new ServerSocket(0)) {
            Socket cs = new Socket("127.0.0.1", server.getLocalPort());
            PluginHost client = new PluginHost(cs);
            // Accepting after the client connects returns the connection that is already pending.
            PluginHost peer = new PluginHost(server.accept());
            client.getOutput().write("hi".getBytes("UTF-8"), 0, 2);
            client.getOutput().flush();
            assertEquals("hi", read(peer.getBody(), 2));
            // toString passes through to the wrapped socket.
            assertEquals(cs.toString(), client.toString());
            // Closing only the input half leaves the socket open; it closes once the output half
            // is closed as well.
            client.getBody().close();
            assertFalse(cs.isClosed());
            client.getOutput().close();
            assertTrue(cs.isClosed());
            // Both halves of the peer are closed so its socket is released too.
            peer.getOutput().close();
            peer.getBody().close();
        }
    }

    @Test
    public void exchangeStreamsRunOverSocketHost() throws Exception {
        try (ServerSocket server = new ServerSocket(0);
             Socket cs = new Socket("127.0.0.1", server.getLocalPort());
             Socket ss = server.accept()) {
            // The exchange writes through a codec over the socket host; the storage host wrapped
            // around it exposes the exchange's sink and source.
            Exchange ex = new Exchange(new ExchangeCodec(new PluginHost(cs)));
            app.storage.PluginHost h = new app.storage.PluginHost(ex);
            h.sink().write("ping".getBytes("UTF-8"), 0, 4);
            h.sink().flush();
            byte[] b = new byte[4];
            int got = 0;
            while (got < 4) got += ss.getInputStream().read(b, got, 4 - got);
            assertEquals("ping", new String(b, "UTF-8"));
            ss.getOutputStream().write("pong".getBytes("UTF-8"));
            assertEquals("pong", read(h.source(), 4));
            // The source is an ExchangeSource that points back to its exchange; a content length
            // of -1 means the length is unknown.
            ExchangeSource src = (ExchangeSource) h.source();
            assertSame(ex, src.owner);
            assertEquals(-1, src.contentLength);
        }
    }

    @Test
    public void productDetailsParsed() throws Exception {
        // Only object entries in "products" become q_2 items; the bare 1 is skipped, so the list
        // has a single element.
        List l = (List) new app.storage.PluginHost("{\"products\":[{\"productId\":\"a\"},1]}").secondary;
        assertEquals(1, l.size());
        assertEquals("a", ((q_2) l.get(0)).productId);
        // A missing "products" key gives an empty list, while input that is not JSON throws.
        assertEquals(Collections.emptyList(), new app.storage.PluginHost("{}").secondary);
        assertThrows(JSONException.class, () -> new app.storage.PluginHost("x"));
    }

    @Test
    public void backendFromManifestMetaData() {
        // With 3 and a context the host resolves backend names from the application's metadata.
        app.storage.PluginHost h = new app.storage.PluginHost(3, ctx);
        assertTrue(h.createBackend("cct") instanceof CctBackendFactory);
        // After an unknown name returns null, `secondary` still holds the same map object that was
        // there after the first lookup.
        Object map = h.secondary;
        assertNull(h.createBackend("x"));
        assertSame(map, h.secondary);
    }

    @Test
    public void dependentWorkIdsOffMainThreadOnly() throws Exception {
        WorkDatabase_Impl db = new WorkDatabase_Impl(ctx, null);
        SQLiteDatabase w = db.openHelper.getWritableDatabase();
        // Each row is (dependent id, prerequisite id): "a" and "b" depend on "p", and "c" on "q".
        for (String[] r : new String[][]{{"a", "p"}, {"b", "p"}, {"c", "q"}})
            w.execSQL("INSERT INTO Dependency VALUES (?, ?)", r);
        app.storage.PluginHost h = new app.storage.PluginHost(db, 10);
        ExecutorService bg = Executors.newSingleThreadExecutor();
        // The query runs on a background thread; the last assertion shows that calling it on the
        // main thread throws.
        List ids = bg.submit(() -> h.getDependentWorkIds("p")).get();
        // Sorted because the query does not fix the row order.
        Collections.sort(ids);
        assertEquals(Arrays.asList("a", "b"), ids);
        // A null id gives an empty list rather than an error.
        assertEquals(Collections.emptyList(), bg.submit(() -> h.getDependentWorkIds(null)).get());
        bg.shutdown();
        assertThrows(IllegalStateException.class, () -> h.getDependentWorkIds("p"));
    }

    @Test
    public void requestManagerInstallsNotImplementedHandler() {
        // The dispatcher starts with no handler; building the host installs a DelegateHandler on
        // it.
        Dispatcher d = new Dispatcher(0, null);
        new app.storage.PluginHost(new RequestManager(), d);
        assertTrue(d.handler instanceof DelegateHandler);
        int[] notImpl = {0};
        // Any call reaching the installed handler is answered with notImplemented exactly once; a
        // success or error reply fails the test.
        d.onMethodCall(new e0_2("x", null, 26, false), new CallResult() {
            public void success(Object r) { fail(); }
            public void error(String c, String m, Object x) { fail(); }
            public void notImplemented() { notImpl[0]++; }
        });
        assertEquals(1, notImpl[0]);
    }

    @Test
    public void rpcHolderUploadsLogsInProcess() {
        // With 0, a context and an endpoint the host holds a BugTrackMessageService in `primary`.
        app.storage.PluginHost h = new app.storage.PluginHost(0, ctx, "https://gateway.test/rpc");
        BugTrackMessageService s = (BugTrackMessageService) h.primary;
        // h_2.uploads is a static list shared across tests, so it is cleared first.
        h_2.uploads.clear();
        // A non-empty log is uploaded and reported as success; an empty one is refused and never
        // recorded, leaving only "x".
        assertEquals("{\"success\":true}", s.logCollect("x"));
        assertEquals("{\"success\":false}", s.logCollect(""));
        assertEquals(Arrays.asList("x"), h_2.uploads);
    }
}
