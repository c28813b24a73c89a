/*
 * Derives one track's control URI and MediaFormat from the response headers and its media
 * description. The base URI is Content-Base, then Content-Location, then the session URI. The
 * control attribute then replaces that base if it is absolute, or is appended to it if it is
 * relative. The MIME type comes from the upper-cased encoding name, and audio formats also get a
 * sample rate and channel count.
 */
package app.rtsp;

import android.media.MediaFormat;
import android.net.Uri;
import app.support.AsciiText;
import rtsp.RtspHeaders;

public final class MediaTrack {
    public final Uri uri;
    public final MediaFormat format;

    public MediaTrack(RtspHeaders headers, MediaDescription media, Uri sessionUri) {
        String base = headers.value("Content-Base");
        if (base == null) {
            base = headers.value("Content-Location");
        }
        Uri baseUri = base == null ? sessionUri : Uri.parse(base);
        String control = media.attributes.get("control");
        // A missing control attribute, or *, leaves the track on the base URI unchanged.
        if (control == null || control.equals("*")) {
            uri = baseUri;
        } else {
            Uri controlUri = Uri.parse(control);
            // For example, a base path ending /s with control track1 gives /s/track1, while an
            // absolute control URI is used as it is.
            uri = controlUri.isAbsolute() ? controlUri : Uri.withAppendedPath(baseUri, control);
        }
        MediaDescription.RtpMap rtpMap = media.rtpMap;
        // Upper-casing makes the match case-insensitive, so h264 also maps to video/avc. An
        // unknown encoding gets an empty MIME, which is neither audio nor video here.
        String mime = switch (AsciiText.toUpperCase(rtpMap.encoding)) {
            case "MPEG4-GENERIC", "MP4A-LATM" -> "audio/mp4a-latm";
            case "L8", "L16" -> "audio/raw";
            case "AC3" -> "audio/ac3";
            case "AMR" -> "audio/3gpp";
            case "AMR-WB" -> "audio/amr-wb";
            case "OPUS" -> "audio/opus";
            case "PCMA" -> "audio/g711-alaw";
            case "PCMU" -> "audio/g711-mlaw";
            case "VP8" -> "video/x-vnd.on2.vp8";
            case "VP9" -> "video/x-vnd.on2.vp9";
            case "H264" -> "video/avc";
            case "H265" -> "video/hevc";
            case "MP4V-ES" -> "video/mp4v-es";
            case "H263-1998", "H263-2000" -> "video/3gpp";
            default -> "";
        };
        format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        if (mime.startsWith("audio/")) {
            // For example, PCMU with clock rate 8000 and encodingParameters -1 gives 8000 Hz with
            // 1 channel; video formats get only the MIME.
            format.setInteger(MediaFormat.KEY_SAMPLE_RATE, rtpMap.clockRate);
            format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, rtpMap.encodingParameters == -1 ? 1 : rtpMap.encodingParameters);
        }
    }
}
