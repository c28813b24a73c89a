package socketstreams;

import app.plugin.PluginHost;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;
import streams.Source;

public class SocketSource implements Source {
    public final PluginHost host;
    public final InputStream in;

    public SocketSource(PluginHost host) throws IOException {
        this.host = host;
        this.in = ((Socket) host.first).getInputStream();
    }

    @Override
    public int read(byte[] sink, int offset, int byteCount) throws IOException {
        return in.read(sink, offset, byteCount);
    }

    // Closing the stream would close the socket, so only bit 1 is set; the socket closes once the
    // sink's bit 2 is set too.
    @Override
    public void close() throws IOException {
        if (((AtomicInteger) host.second).accumulateAndGet(1, (a, b) -> a | b) == 3) ((Socket) host.first).close();
    }
}
