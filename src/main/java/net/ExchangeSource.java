package net;

import java.io.IOException;
import streams.Source;

public class ExchangeSource implements Source {
    public final Exchange owner;
    public final Source delegate;
    // -1 = unbounded.
    public final long contentLength;
    public long bytesRead;

    public ExchangeSource(Exchange owner, Source delegate, long contentLength) {
        this.owner = owner;
        this.delegate = delegate;
        this.contentLength = contentLength;
    }

    @Override
    public int read(byte[] sink, int offset, int byteCount) throws IOException {
        if (contentLength >= 0) {
            long left = contentLength - bytesRead;
            if (left == 0) return -1;
            byteCount = (int) Math.min(byteCount, left);
        }
        int n = delegate.read(sink, offset, byteCount);
        if (n > 0) bytesRead += n;
        return n;
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }
}
