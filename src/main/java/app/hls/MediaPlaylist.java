/*
 * An empty type for a media playlist, passed to createChild as the previous playlist.
 */
package app.hls;

public class MediaPlaylist {
}
