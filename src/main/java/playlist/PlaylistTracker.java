/*
 * Shared state for a set of media playlist bundles: the handler that runs deferred reloads, the
 * parser factory, the main playlist used to build child parsers, and the bundles keyed by URL, to
 * which each MediaPlaylistBundle adds itself on construction.
 */
package playlist;

import android.net.Uri;
import android.os.Handler;
import app.hls.MainPlaylist;
import app.hls.PlaylistParserFactory;
import java.util.HashMap;

public class PlaylistTracker {
    public final Handler handler;
    public final PlaylistParserFactory parserFactory;
    public final HashMap<Uri, MediaPlaylistBundle> bundles = new HashMap<>();
    public Uri primaryUrl;
    public MainPlaylist mainPlaylist;

    public PlaylistTracker(Handler handler, PlaylistParserFactory parserFactory) {
        this.handler = handler;
        this.parserFactory = parserFactory;
    }
}
