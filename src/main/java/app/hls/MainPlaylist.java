/*
 * An empty type standing for a main playlist, passed to PlaylistParserFactory.createChild.
 */
package app.hls;

public class MainPlaylist {
}
