/*
 * Tracks one media playlist URL: its latest parsed playlist, last load error and reload
 * scheduling. reload either loads at once through load or, before earliestNextLoadMs, posts a
 * delayed task on the tracker's handler. load opens the URL, parses it with a parser built from
 * the tracker's main playlist and the previous media playlist, and records either the result or
 * the error.
 */
package playlist;

import android.net.Uri;
import android.os.SystemClock;
import app.datasource.SourceStream;
import app.dispatch.TaskRunnable;
import app.hls.MediaPlaylist;
import app.upstream.ResponseParser;
import java.io.IOException;
import java.net.URL;

public class MediaPlaylistBundle {
    public final PlaylistTracker tracker;
    public final Uri url;
    public boolean loadPending, forceReload;
    public long earliestNextLoadMs;
    public Object playlist;
    public IOException loadError;

    public MediaPlaylistBundle(PlaylistTracker tracker, Uri url) {
        this.tracker = tracker;
        this.url = url;
        // Registering here means a second bundle for the same URL replaces the first in the
        // tracker's map.
        tracker.bundles.put(url, this);
    }

    // Fetches and parses on the caller's thread.
    public void load(Uri uri) {
        forceReload = false;
        ResponseParser parser = tracker.parserFactory.createChild(tracker.mainPlaylist,
                playlist instanceof MediaPlaylist ? (MediaPlaylist) playlist : null);
        try (SourceStream in = new SourceStream(new URL(uri.toString()).openStream())) {
            playlist = parser.openUri(uri, in);
            loadError = null;
        } catch (IOException e) {
            // On failure the previous playlist is kept and only the error is recorded.
            loadError = e;
        }
    }

    // Before earliestNextLoadMs the load is deferred to then (kind 13); one deferred load at a time.
    public static void reload(MediaPlaylistBundle b, Uri uri, boolean force) {
        // The force request is recorded even when the method then returns early because a load is
        // already pending.
        if (force) b.forceReload = true;
        if (b.loadPending) return;
        long wait = b.earliestNextLoadMs - SystemClock.elapsedRealtime();
        // E.g. earliestNextLoadMs 5000 with the clock at 4200 posts the load 800 ms later; at 5000
        // or later it runs now.
        if (wait > 0) {
            b.loadPending = true;
            b.tracker.handler.postDelayed(new TaskRunnable(b, uri, 13), wait);
        } else {
            b.load(uri);
        }
    }
}
