/*
 * Implementers supply getBody and getOutput, and the default source and sink methods return those
 * values for StreamPair.
 */
package streams;

import stream.StreamPair;

public interface StreamSocket extends StreamPair {
    Source getBody();

    Sink getOutput();

    default Source source() {
        return getBody();
    }

    default Sink sink() {
        return getOutput();
    }
}
