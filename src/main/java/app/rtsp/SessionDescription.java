/*
 * A session description: session-level attributes as a map from name to value, and a frozen list
 * of media entries.
 */
package app.rtsp;

import immutable.ArrayFrozenList;
import java.util.Map;

public final class SessionDescription {
    public final Map<String, String> attributes;
    public final ArrayFrozenList mediaList;

    public SessionDescription(Map<String, String> attributes, ArrayFrozenList mediaList) {
        this.attributes = attributes;
        this.mediaList = mediaList;
    }
}
