/*
 * Wraps a Sink and passes every write, flush and close straight to it unchanged, while keeping a
 * reference to the owning Exchange. No byte counting or state change happens in between.
 */
package net;

import java.io.IOException;
import streams.Sink;

public class ExchangeSink implements Sink {
    public final Exchange owner;
    public final Sink delegate;

    public ExchangeSink(Exchange owner, Sink delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public void write(byte[] source, int offset, int byteCount) throws IOException {
        delegate.write(source, offset, byteCount);
    }

    @Override
    public void flush() throws IOException {
        delegate.flush();
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }
}
