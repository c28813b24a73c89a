/*
 * Parses SDP text into a SessionDescription of session-level attributes plus one MediaDescription
 * per m= line. Lines are read in order: a= lines go into whichever attribute map is current, which
 * starts as the session map and switches to a fresh map at each m= line. Each media section is
 * finished when the next m= line or the end of input is reached. Line types other than a= and m=
 * are checked for form but otherwise ignored.
 */
package rtsp;

import androidx.media3.common.ParserException;
import app.rtsp.MediaDescription;
import app.rtsp.SessionDescription;
import immutable.FrozenListBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SdpParser {
    static final Pattern LINE = Pattern.compile("([a-z])=(.*)");
    /**
     * Groups: media type, port (an optional /count is skipped), protocol, first payload format;
     * e.g. "audio 0 RTP/AVP 96 97" gives 96 as group 4.
     */
    static final Pattern MEDIA = Pattern.compile("(\\S+) (\\d+)(?:/\\d+)? (\\S+) (\\d+).*");
    /**
     * Groups: payload type, encoding name, clock rate, optional channel count; e.g. "96
     * opus/48000/2".
     */
    static final Pattern RTPMAP = Pattern.compile("(\\d+) ([^/\\s]+)/(\\d+)(?:/(\\d+))?");

    public static SessionDescription parse(String sdp) throws ParserException {
        LinkedHashMap<String, String> session = new LinkedHashMap<>();
        Map<String, String> attributes = session;
        FrozenListBuilder mediaList = new FrozenListBuilder(2);
        Matcher media = null;
        // Accepts both CRLF and bare LF line endings.
        for (String line : sdp.split("\r?\n")) {
            if (line.isEmpty()) {
                continue;
            }
            Matcher m = LINE.matcher(line);
            // Any non-empty line not of the form lowercase letter, '=', value aborts the parse.
            if (!m.matches()) {
                throw new ParserException("Malformed SDP line " + line, null);
            }
            String value = m.group(2);
            if (m.group(1).equals("a")) {
                int colon = value.indexOf(':');
                // a media entry keeps only the rtpmap of its m= line's first payload type
                if (media != null && value.startsWith("rtpmap:") && !value.substring(7).trim().startsWith(media.group(4) + " ")) {
                    continue;
                }
                // The key is the text before the first colon and the value the rest, e.g.
                // "rtpmap:96 opus/48000/2" gives key rtpmap; a flag attribute like "recvonly" maps
                // to "", and a repeated key overwrites the earlier value.
                attributes.put(colon < 0 ? value : value.substring(0, colon), colon < 0 ? "" : value.substring(colon + 1));
            } else if (m.group(1).equals("m")) {
                // The previous section is built before the matcher is replaced, since its groups
                // are still needed.
                if (media != null) {
                    mediaList.add(media(media, attributes));
                }
                media = MEDIA.matcher(value);
                if (!media.matches()) {
                    throw new ParserException("Malformed SDP media line " + line, null);
                }
                // From here on a= lines belong to this media section, not to the session.
                attributes = new LinkedHashMap<>();
            }
        }
        // Flushes the last section, which no later m= line closes.
        if (media != null) {
            mediaList.add(media(media, attributes));
        }
        return new SessionDescription(session, mediaList.build());
    }

    static MediaDescription media(Matcher media, Map<String, String> attributes) throws ParserException {
        String rtpmap = attributes.get("rtpmap");
        int payloadType = Integer.parseInt(media.group(4));
        if (rtpmap != null) {
            Matcher m = RTPMAP.matcher(rtpmap.trim());
            if (!m.matches()) {
                throw new ParserException("Malformed rtpmap " + rtpmap, null);
            }
            // A missing channel count is stored as -1.
            return new MediaDescription(new MediaDescription.RtpMap(Integer.parseInt(m.group(1)), m.group(2),
                    Integer.parseInt(m.group(3)), m.group(4) == null ? -1 : Integer.parseInt(m.group(4))), attributes);
        }
        // static payload types without an rtpmap
        if (payloadType != 0 && payloadType != 8) {
            throw new ParserException("No rtpmap for payload type " + payloadType, null);
        }
        // Type 0 maps to PCMU and 8 to PCMA, both at 8000 Hz with one channel.
        return new MediaDescription(new MediaDescription.RtpMap(payloadType, payloadType == 0 ? "PCMU" : "PCMA", 8000, 1), attributes);
    }
}
