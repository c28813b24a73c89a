/*
 * Holds the MultiHolder it is given.
 */
package chunks;

import holders.MultiHolder;

public class ChunkCallback {
    // value = ChunkSource
    public final MultiHolder holder;

    public ChunkCallback(MultiHolder holder) {
        this.holder = holder;
    }
}
