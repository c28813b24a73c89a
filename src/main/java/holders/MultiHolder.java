/*
 * MultiHolder either wraps any value under a kind, or, for kind 28, builds an ordered map from
 * header name to a list of values. add and addAll work only on a kind-28 holder, because any other
 * value fails the cast.
 */
package holders;

public class MultiHolder {
    public final int kind;
    public Object value;

    // kind 28 = RTSP header builder: value is a LinkedHashMap<String, ArrayList<String>>.
    public MultiHolder(int kind) {
        this.kind = kind;
        if (kind == 28) {
            this.value = new java.util.LinkedHashMap<String, java.util.ArrayList<String>>();
        }
    }

    public MultiHolder(String userAgent, int cseq, String sessionId) {
        // CSeq is written as a decimal string, so 3 is stored as "3".
        this(28);
        add("User-Agent", userAgent).add("CSeq", String.valueOf(cseq));
        if (sessionId != null) {
            add("Session", sessionId);
        }
    }

    public MultiHolder add(String name, String value) {
        ((java.util.LinkedHashMap<String, java.util.ArrayList<String>>) this.value)
                .computeIfAbsent(rtsp.RtspHeaders.canonicalName(name.trim()), k -> new java.util.ArrayList<>()).add(value.trim());
        return this;
    }

    // "Name: value" lines; a line without ':' is skipped.
    public MultiHolder addAll(java.util.List lines) {
        for (Object o : lines) {
            // Each element must be a String; any other type throws ClassCastException.
            String line = (String) o;
            int colon = line.indexOf(':');
            if (colon >= 0) {
                // Only the first colon splits the line. "Range: npt=0-1:00" gives the name "Range"
                // and, after trimming, the value "npt=0-1:00".
                add(line.substring(0, colon), line.substring(colon + 1));
            }
        }
        return this;
    }

    // kind 0 = plain holder of value.
    public MultiHolder(Object value, int kind) {
        this.kind = kind;
        // Kind 28 passed here gets no map, so add would then need value to already be that map.
        this.value = value;
    }
}
