/*
 * Static helpers for RTSP text: status and request line patterns, conversion between method names
 * and int codes, credentials taken from a URI's user info, and parsing of authentication, Public
 * and Session header values. Method codes index METHODS, whose slot 0 is an empty placeholder, so
 * valid codes run from 1 to 12.
 */
package rtsp;

import android.net.Uri;
import androidx.media3.common.ParserException;
import androidx.recyclerview.widget.b_2;
import com.android.billingclient.api.a_2;
import immutable.ArrayFrozenList;
import immutable.FrozenList;
import immutable.FrozenListBuilder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RtspParsing {
    /**
     * Groups: status code, reason phrase.
     */
    public static final Pattern STATUS_LINE = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)");
    /**
     * Groups: method name, request URI.
     */
    public static final Pattern REQUEST_LINE = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0");
    public static final String LINE_BREAK = "\r\n";
    static final List<String> METHODS = Arrays.asList("", "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE",
            "PLAY", "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN");
    static final Pattern AUTH = Pattern.compile("(Basic|Digest) (.+)");
    static final Pattern AUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    /**
     * Session id up to the first ';' or whitespace, then an optional timeout parameter in seconds.
     */
    static final Pattern SESSION = Pattern.compile("([^;\\s]+)(?:\\s*;\\s*timeout=(\\d+))?");

    public static String methodName(int m) {
        // Rejects 0 as well, since slot 0 holds no method.
        if (m < 1 || m > 12) {
            throw new IllegalArgumentException();
        }
        return METHODS.get(m);
    }

    public static int parseMethod(String name) {
        // indexOf returns -1 for unknown names and 0 for an empty name, and both are rejected.
        int m = METHODS.indexOf(name);
        if (m < 1) {
            throw new IllegalArgumentException(name);
        }
        return m;
    }

    public static a_2 parseCredentials(Uri uri) {
        String info = uri.getUserInfo();
        int colon = info == null ? -1 : info.indexOf(':');
        // Splits at the first colon only, e.g. "user:pa:ss" gives "user" and "pa:ss"; no user info
        // or no colon gives null.
        return colon < 0 ? null : new a_2(info.substring(0, colon), info.substring(colon + 1));
    }

    public static Uri withoutUserInfo(Uri uri) {
        if (uri.getUserInfo() == null) {
            return uri;
        }
        return uri.buildUpon().encodedAuthority(uri.getHost() + (uri.getPort() == -1 ? "" : ":" + uri.getPort())).build();
    }

    public static RtspAuthInfo parseAuthentication(String header) throws ParserException {
        Matcher m = AUTH.matcher(header.trim());
        if (!m.matches()) {
            throw new ParserException("Invalid WWW-Authenticate header " + header, null);
        }
        HashMap<String, String> params = new HashMap<>();
        // Only quoted name="value" pairs are collected; unquoted parameters are skipped and a
        // repeated name keeps its last value.
        Matcher p = AUTH_PARAM.matcher(m.group(2));
        while (p.find()) {
            params.put(p.group(1), p.group(2));
        }
        // Digest is the only other scheme the pattern allows, so it maps to 2.
        int mechanism = m.group(1).equals("Basic") ? 1 : 2;
        String realm = params.get("realm"), nonce = params.get("nonce");
        // Basic needs only a realm; Digest also needs a nonce.
        if (realm == null || (mechanism == 2 && nonce == null)) {
            throw new ParserException("Invalid WWW-Authenticate header " + header, null);
        }
        return new RtspAuthInfo(mechanism, realm, nonce, params.get("opaque"));
    }

    public static FrozenList parsePublicMethods(String header) {
        if (header == null) {
            return ArrayFrozenList.EMPTY;
        }
        // Unknown or empty names are skipped, so an all-unknown header gives an empty list; codes
        // follow the header's order and duplicates stay.
        FrozenListBuilder methods = new FrozenListBuilder(12);
        for (String name : header.split(",")) {
            int m = METHODS.indexOf(name.trim());
            if (m > 0) {
                methods.add(m);
            }
        }
        return methods.build();
    }

    public static b_2 parseSessionHeader(String header) throws ParserException {
        Matcher m = SESSION.matcher(header.trim());
        if (!m.matches()) {
            throw new ParserException("Invalid Session header " + header, null);
        }
        // The timeout is given in seconds and stored in milliseconds, defaulting to 60000; e.g.
        // "abc;timeout=30" gives id abc and 30000.
        return new b_2(m.group(1), m.group(2) == null ? 60000 : Long.parseLong(m.group(2)) * 1000);
    }
}
