/*
 * Exposes a Source for reading and a Sink for writing as one pair.
 */
package stream;

import streams.Sink;
import streams.Source;

public interface StreamPair {
    Source source();

    Sink sink();
}
