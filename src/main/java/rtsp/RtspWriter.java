/*
 * Queues RTSP messages for an output stream: send joins the given lines with CRLF, encodes them as
 * UTF-8 at once and posts a TaskRunnable carrying the bytes and lines to a handler on the current
 * or main looper.
 */
package rtsp;

import android.os.Handler;
import app.dispatch.TaskRunnable;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import media.Util;

public final class RtspWriter {
    public final OutputStream output;
    public final Handler handler = Util.createHandlerForCurrentOrMainLooper(null);
    // The client that sends through this writer; a failed write fails its session.
    public RtspSessionClient client;

    public RtspWriter(OutputStream output) {
        this.output = output;
    }

    public void send(List<String> lines) {
        // The join puts CRLF only between lines, none after the last one.
        byte[] bytes = String.join(RtspParsing.LINE_BREAK, lines).getBytes(StandardCharsets.UTF_8);
        handler.post(new TaskRunnable(this, bytes, lines));
    }
}
