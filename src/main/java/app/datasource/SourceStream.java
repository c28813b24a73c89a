/*
 * A FilterInputStream that adds no behaviour of its own and passes every read through to the
 * wrapped stream.
 */
package app.datasource;

import java.io.FilterInputStream;
import java.io.InputStream;

public class SourceStream extends FilterInputStream {
    public SourceStream(InputStream in) {
        super(in);
    }
}
