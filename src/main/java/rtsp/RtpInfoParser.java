/*
 * Parses an RTP-Info header into one Timing per comma-separated entry, each built from
 * semicolon-separated key=value pairs for url, seq and rtptime. Relative URLs are resolved against
 * the session URI and unknown keys are ignored. A malformed number, or an entry lacking a URL or
 * lacking both seq and rtptime, raises ParserException.
 */
package rtsp;

import android.net.Uri;
import androidx.media3.common.ParserException;
import immutable.ArrayFrozenList;
import immutable.FrozenListBuilder;

public final class RtpInfoParser {
    /**
     * One entry's stream URI with its sequence number and RTP timestamp; -1 stands for a field
     * absent from the header.
     */
    public static final class Timing {
        public final Uri uri;
        public final int sequenceNumber;
        public final long rtpTimestamp;

        public Timing(Uri uri, int sequenceNumber, long rtpTimestamp) {
            this.uri = uri;
            this.sequenceNumber = sequenceNumber;
            this.rtpTimestamp = rtpTimestamp;
        }
    }

    public static ArrayFrozenList parse(Uri sessionUri, String rtpInfo) throws ParserException {
        FrozenListBuilder timings = new FrozenListBuilder(4);
        for (String entry : rtpInfo.split(",")) {
            Uri uri = null;
            int seq = -1;
            long rtpTime = -1;
            try {
                for (String pair : entry.split(";")) {
                    String[] kv = pair.trim().split("=", 2);
                    String value = kv.length > 1 ? kv[1].trim() : "";
                    if (kv[0].equals("url")) {
                        uri = Uri.parse(value);
                        if (uri.getScheme() == null) {
                            uri = Uri.withAppendedPath(sessionUri, value);
                        }
                    } else if (kv[0].equals("seq")) {
                        seq = Integer.parseInt(value);
                    } else if (kv[0].equals("rtptime")) {
                        rtpTime = Long.parseLong(value);
                    }
                }
            } catch (NumberFormatException e) {
                throw new ParserException(entry, e);
            }
            // A literal seq=-1 cannot be told apart from a missing seq here.
            if (uri == null || (seq == -1 && rtpTime == -1)) {
                throw new ParserException(entry, null);
            }
            timings.add(new Timing(uri, seq, rtpTime));
        }
        return timings.build();
    }
}
