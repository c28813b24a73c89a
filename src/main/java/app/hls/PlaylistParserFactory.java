package app.hls;

import app.upstream.ResponseParser;

public interface PlaylistParserFactory {
    ResponseParser createChild(MainPlaylist main, MediaPlaylist previous);

    // The parser for the main playlist.
    ResponseParser duplicate();
}
