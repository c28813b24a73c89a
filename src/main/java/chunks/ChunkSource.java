/*
 * Holds the playlist tracker it is given.
 */
package chunks;

import playlist.PlaylistTracker;

public class ChunkSource {
    public final PlaylistTracker tracker;

    public ChunkSource(PlaylistTracker tracker) {
        this.tracker = tracker;
    }
}
