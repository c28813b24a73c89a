/*
 * Wraps a multimap of header names to value lists and looks values up case-insensitively by first
 * mapping a name to its canonical spelling from NAMES.
 */
package rtsp;

import holders.MultiHolder;
import immutable.FrozenList;
import immutable.FrozenListMultimap;
import java.util.Map;

public final class RtspHeaders {
    static final String[] NAMES = ("Accept,Allow,Authorization,Bandwidth,Blocksize,Cache-Control,Connection,Content-Base,"
            + "Content-Encoding,Content-Language,Content-Length,Content-Location,Content-Type,CSeq,Date,Expires,Location,"
            + "Proxy-Authenticate,Proxy-Require,Public,Range,RTP-Info,RTCP-Interval,Scale,Session,Speed,Supported,"
            + "Timestamp,Transport,User-Agent,Via,WWW-Authenticate").split(",");
    public final FrozenListMultimap entries;

    public RtspHeaders(MultiHolder builder) {
        // The builder's value is taken as the backing map for the frozen multimap.
        this.entries = new FrozenListMultimap((Map) builder.value);
    }

    public String value(String name) {
        FrozenList values = entries.get(canonicalName(name));
        // The last value wins when a header repeats; a name with no values gives null.
        return values.isEmpty() ? null : (String) values.get(values.size() - 1);
    }

    public static String canonicalName(String name) {
        // Linear case-insensitive scan, e.g. "cseq" becomes "CSeq"; a name not in the list is
        // returned unchanged, so it matches only an entry stored under that exact spelling.
        for (String n : NAMES) {
            if (n.equalsIgnoreCase(name)) {
                return n;
            }
        }
        return name;
    }
}
