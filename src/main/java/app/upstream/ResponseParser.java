/*
 * Opens a URI read through the given stream and returns the result.
 */
package app.upstream;

import android.net.Uri;
import app.datasource.SourceStream;
import java.io.IOException;

public interface ResponseParser {
    Object openUri(Uri uri, SourceStream stream) throws IOException;
}
