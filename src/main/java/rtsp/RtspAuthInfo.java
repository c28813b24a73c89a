/*
 * Holds the scheme and parameters of an authentication challenge and builds the matching
 * Authorization header value from credentials, a request URI and a method code.
 */
package rtsp;

import android.net.Uri;
import android.util.Base64;
import com.android.billingclient.api.a_2;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class RtspAuthInfo {
    // 1 Basic, 2 Digest
    public final int mechanism;
    /**
     * realm and nonce come from the challenge; opaque is null when the challenge had none.
     */
    public final String realm, nonce, opaque;

    public RtspAuthInfo(int mechanism, String realm, String nonce, String opaque) {
        this.mechanism = mechanism;
        this.realm = realm;
        this.nonce = nonce;
        this.opaque = opaque;
    }

    public String authorization(a_2 creds, Uri uri, int method) {
        // Any mechanism other than 1 takes the digest path.
        if (mechanism == 1) {
            // creds.a and creds.b joined by a colon, UTF-8 encoded and Base64 without line breaks.
            return "Basic " + Base64.encodeToString((creds.a + ":" + creds.b).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }
        // RFC 2617 digest without qop
        String target = RtspParsing.withoutUserInfo(uri).toString();
        String ha1 = md5(creds.a + ":" + realm + ":" + creds.b);
        // methodName throws IllegalArgumentException for a method code outside 1 to 12.
        String ha2 = md5(RtspParsing.methodName(method) + ":" + target);
        String response = md5(ha1 + ":" + nonce + ":" + ha2);
        // opaque is echoed only when the challenge supplied it.
        return "Digest username=\"" + creds.a + "\", realm=\"" + realm + "\", nonce=\"" + nonce + "\", uri=\"" + target
                + "\", response=\"" + response + "\"" + (opaque == null ? "" : ", opaque=\"" + opaque + "\"");
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                // Formatter treats a negative byte as unsigned, so each byte gives exactly two
                // lowercase hex digits and the digest 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Turns the checked exception for a missing MD5 algorithm into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
