/*
 * Writes bytes straight to the output stream of the socket held in host.first. It shares an
 * AtomicInteger in host.second with the matching SocketSource so that the socket closes only after
 * both sides have closed.
 */
package socketstreams;

import app.plugin.PluginHost;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;
import streams.Sink;

public class SocketSink implements Sink {
    public final PluginHost host;
    public final OutputStream out;

    public SocketSink(PluginHost host) throws IOException {
        this.host = host;
        this.out = ((Socket) host.first).getOutputStream();
    }

    @Override
    public void write(byte[] source, int offset, int byteCount) throws IOException {
        out.write(source, offset, byteCount);
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    // Sets bit 2; the socket closes once the source's bit 1 is set too.
    @Override
    public void close() throws IOException {
        // The OR is atomic, so only the second closer sees 3. Example: the sink closes first and
        // gets 2, then the source's close gives 3 and closes the socket. A repeated sink close
        // gives 2 again and closes nothing.
        if (((AtomicInteger) host.second).accumulateAndGet(2, (a, b) -> a | b) == 3) ((Socket) host.first).close();
    }
}
