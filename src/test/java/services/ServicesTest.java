/*
 * Drives background and service code under Robolectric, running work posted to the main thread by
 * idling the main looper. It covers a job-service run, work-state transitions through
 * `TaskRunnable`, log upload and purge, installing a web-pay package behind a SHA-256 check,
 * publishing operation state, and failing pending tasks with a `Status`. Each test builds its
 * subject directly and sets public fields to force a branch. It then asserts on files,
 * collections, log output or futures.
 */
package services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Log;
import androidx.lifecycle.a0_2;
import androidx.media3.common.n0_2;
import app.core.OperationFailure;
import app.core.OperationHandle;
import app.dispatch.TaskRunnable;
import app.future.ResultFuture;
import app.payres.ResourceInfo;
import app.storage.PluginHost;
import app.tagged.TaggedWrapper;
import app.tasks.TaskCompletion;
import app.webpay.LocalWebPayManager;
import com.alipay.android.phone.mrpc.core.h_2;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import holders.MultiHolder;
import java.io.*;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutionException;
import java.util.zip.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import work.*;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    Application ctx = RuntimeEnvironment.getApplication();

    /**
     * Runs every task queued on the main looper; tests call it after code that posts its work
     * there.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Creates the directory if needed and overwrites the file with UTF-8 text.
     */
    static File write(File dir, String name, String text) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f;
    }

    @Test
    public void uploadJobFinishesWithoutReschedule() {
        // A job started with null parameters must finish once the looper drains, and must not ask
        // to be rescheduled.
        JobInfoSchedulerService svc = Robolectric.buildService(JobInfoSchedulerService.class).create().get();
        svc.onStartJob(null);
        idle();
        assertTrue(shadowOf(svc).getIsJobFinished());
        assertFalse(shadowOf(svc).getIsRescheduleNeeded());
    }

    @Test
    public void workStateChangeRunsStartThenChanged() {
        List<String> log = new ArrayList<>();
        WorkItem item = new WorkItem(() -> log.add("changed"));
        WorkState old = new WorkState("o", null, null);
        item.state = old;
        WorkState s = new WorkState("k", null, () -> log.add("start:" + item.state.key()));
        new TaskRunnable(item, s, 9).run();
        assertEquals(Arrays.asList("start:o", "changed"), log);
        assertSame(s, item.state);
    }

    /**
     * Builds an item whose state carries `key` and a source that reports `active`.
     */
    static WorkItem item(Object key, boolean active) {
        WorkItem i = new WorkItem(null);
        i.state = new WorkState(key, new MultiHolder((WorkSource) () -> active, 0), null);
        return i;
    }

    @Test
    public void trackingMovesItemAndRefreshesActiveKeys() {
        n0_2 t = new n0_2();
        WorkItem a = item("ka", true), b = item("k", false);
        ((Set) t.g).add(a);
        ((Set) t.u).add(b);
        ((Map) t.v).put("k", new WorkState("x", null, null));
        new TaskRunnable(t, b, 10).run();
        assertEquals(new HashSet<>(Arrays.asList(a, b)), t.g);
        assertTrue(((Set) t.u).isEmpty());
        assertEquals(Collections.singletonMap("ka", a.state), t.v);
    }

    @Test
    public void logUploadSendsNewestFinishedLogAndPurges() throws Exception {
        File dir = new File(ctx.getCacheDir(), "logs");
        // The name is computed at run time so that it matches today's date whenever the test runs.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log";
        write(dir, "20240101.log", "a");
        write(dir, "20240102.log", "b");
        write(dir, "20240103.log", "c");
        write(dir, today, "t");
        PluginHost.instance = new PluginHost(0, ctx, "gw");
        // Starts the recorded uploads from empty so the size check below counts only this test.
        h_2.uploads.clear();
        TaggedWrapper w = new TaggedWrapper(dir, null, 0);
        // Failed upload (no service): older logs go, the candidate stays.
        Object service = PluginHost.instance.primary;
        PluginHost.instance.primary = null;
        TaggedWrapper.purgeOldLogs(w);
        assertEquals(Arrays.asList("20240103.log", today), sorted(dir));
        PluginHost.instance.primary = service;
        TaggedWrapper.purgeOldLogs(w);
        // The log's content "c" is expected as the "error" field of the JSON payload.
        assertEquals(Arrays.asList("{\"type\":\"id\",\"error\":\"c\"}"), h_2.uploads);
        assertEquals(Arrays.asList(today), sorted(dir));
        TaggedWrapper.purgeOldLogs(w);
        assertEquals(1, h_2.uploads.size());
        assertEquals(Arrays.asList(today), sorted(dir));
    }

    /**
     * `File.list()` has no defined order, so sorting keeps the comparisons stable.
     */
    static List<String> sorted(File dir) {
        List<String> l = new ArrayList<>(Arrays.asList(dir.list()));
        Collections.sort(l);
        return l;
    }

    @Test
    public void webPayPackageInstall() throws Exception {
        File dl = new File(ctx.getCacheDir(), "dl"), web = new File(ctx.getCacheDir(), "web");
        dl.mkdirs();
        File zip = new File(dl, "pkg.zip");
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
            z.putNextEntry(new ZipEntry("index.html"));
            z.write("<p>".getBytes());
        }
        write(web, "old.txt", "old");
        ResourceInfo info = new ResourceInfo();
        info.sha256 = "00";
        LocalWebPayManager m = new LocalWebPayManager(ctx, dl.getPath(), web.getPath());
        m.updating = true;
        TaggedWrapper w = new TaggedWrapper(info, m, 0);
        w.unzipAndVerify();
        assertTrue(new File(web, "old.txt").exists() && zip.exists() && !m.updating);
        // The `%064x` format gives lower-case hex padded to 64 digits, so a digest that starts
        // with zero bytes keeps its full length.
        info.sha256 = String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(zip.toPath()))));
        m.updating = true;
        w.unzipAndVerify();
        assertTrue(new File(web, "index.html").exists() && new File(web, "pkg.zip").exists());
        assertFalse(new File(web, "old.txt").exists() || dl.exists() || m.updating);
        m.updating = true;
        ShadowLog.clear();
        w.unzipAndVerify();
        assertFalse(m.updating);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.type == Log.ERROR && l.msg.contains("LocalWebPayManager.unzipAndCheckSHA256Error")));
    }

    @Test
    public void operationStatePublishesAndFailsFuture() throws Exception {
        TaggedWrapper w = new TaggedWrapper(15);
        idle();
        assertSame(OperationHandle.IN_PROGRESS, ((a0_2) w.primary).value);
        ResultFuture f = (ResultFuture) w.secondary;
        assertFalse(f.isDone());
        RuntimeException boom = new RuntimeException("boom");
        OperationFailure failure = new OperationFailure(boom);
        w.dispatchEvent(failure);
        assertSame(boom, assertThrows(ExecutionException.class, f::get).getCause());
        idle();
        assertSame(failure, ((a0_2) w.primary).value);
    }

    @Test
    public void pendingTasksFailWithStatus() {
        TaggedWrapper w = new TaggedWrapper(16);
        TaskCompletion t1 = new TaskCompletion(), t2 = new TaskCompletion();
        ((Map) w.secondary).put(t1, true);
        ((Map) w.secondary).put(t2, false);
        w.notifyResult(false, new Status(8, "x"));
        assertTrue(t1.error instanceof ApiException);
        assertEquals("8: x", t1.error.getMessage());
        assertNull(t2.error);
        w.notifyResult(true, new Status(9, null));
        assertEquals("9: ", t2.error.getMessage());
        assertEquals("8: x", t1.error.getMessage());
    }
}
