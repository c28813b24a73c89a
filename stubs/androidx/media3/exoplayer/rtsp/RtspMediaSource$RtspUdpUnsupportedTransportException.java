// Stand-in for the media library's RTSP failure when the server refuses a UDP transport.
package androidx.media3.exoplayer.rtsp;

public class RtspMediaSource$RtspUdpUnsupportedTransportException extends RtspMediaSource$RtspPlaybackException {
    public RtspMediaSource$RtspUdpUnsupportedTransportException(String message) {
        super(message);
    }
}
