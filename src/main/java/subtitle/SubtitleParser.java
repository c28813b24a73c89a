package subtitle;

import media.Consumer;

public interface SubtitleParser {
    void decodeFrame(byte[] data, int offset, int length, OutputOptions outputOptions, Consumer output);

    // 2 = each frame replaces the cues shown before it.
    int getType();
}
