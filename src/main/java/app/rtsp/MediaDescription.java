/*
 * A media section made of an RtpMap (payload type, encoding name, clock rate and optional encoding
 * parameters) plus an attribute map from name to value. MediaTrack reads the encoding, the clock
 * rate and encodingParameters, using the last as the audio channel count. It also reads the
 * control attribute.
 */
package app.rtsp;

import java.util.Map;

public final class MediaDescription {
    public static final class RtpMap {
        public final int payloadType;
        public final String encoding;
        public final int clockRate;
        // -1 when absent
        public final int encodingParameters;

        public RtpMap(int payloadType, String encoding, int clockRate, int encodingParameters) {
            this.payloadType = payloadType;
            this.encoding = encoding;
            this.clockRate = clockRate;
            this.encodingParameters = encodingParameters;
        }
    }

    public final RtpMap rtpMap;
    public final Map<String, String> attributes;

    public MediaDescription(RtpMap rtpMap, Map<String, String> attributes) {
        this.rtpMap = rtpMap;
        this.attributes = attributes;
    }
}
