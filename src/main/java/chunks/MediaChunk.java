/*
 * Holds the playlist URI it is given.
 */
package chunks;

import android.net.Uri;

public class MediaChunk {
    public final Uri playlistUri;

    public MediaChunk(Uri playlistUri) {
        this.playlistUri = playlistUri;
    }
}
