// Stand-in for the media library's parse-failure exception.
package androidx.media3.common;

import java.io.IOException;

public class ParserException extends IOException {
    public ParserException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Unlike media3's factory, this stub keeps no malformed-content flag or manifest data type.
     */
    public static ParserException createForMalformedManifest(String message, Throwable cause) {
        return new ParserException(message, cause);
    }
}
