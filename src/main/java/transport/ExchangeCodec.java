/*
 * Keeps the StreamPair it was built with and returns that same object from connection.
 */
package transport;

import stream.StreamPair;

public class ExchangeCodec {
    public final StreamPair carrier;

    public ExchangeCodec(StreamPair carrier) {
        this.carrier = carrier;
    }

    public StreamPair connection() {
        return carrier;
    }
}
