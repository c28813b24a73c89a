/*
 * Wraps a Source and forwards reads and close unchanged to it, alongside the owning Exchange. The
 * expected content length is stored at construction, but read never consults it, so reads are not
 * cut off at that length.
 */
package net;

import java.io.IOException;
import streams.Source;

public class ExchangeSource implements Source {
    public final Exchange owner;
    public final Source delegate;
    public final long contentLength;

    public ExchangeSource(Exchange owner, Source delegate, long contentLength) {
        this.owner = owner;
        this.delegate = delegate;
        this.contentLength = contentLength;
    }

    @Override
    public int read(byte[] sink, int offset, int byteCount) throws IOException {
        return delegate.read(sink, offset, byteCount);
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }
}
