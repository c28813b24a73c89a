/*
 * Validates header names and values by character range, and appends a pair with no validation,
 * trimming only the value.
 */
package httpheaders;

import httpcore.HeadersBuilder;

public class HeaderChecks {
    public static void checkName(String name) {
        // An empty name fails before the loop, since the loop would accept it.
        if (name.isEmpty()) throw new IllegalArgumentException("name is empty");
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Names allow only visible ASCII 0x21 to 0x7e, so a space or control fails. For
            // example, "a b" fails at index 1.
            if (c < 0x21 || c > 0x7e)
                throw new IllegalArgumentException(String.format("Unexpected char 0x%02x at %d in header name: %s", (int) c, i, name));
        }
    }

    public static void checkValue(String value, String name) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Values also allow space (0x20) and tab. An empty value passes.
            if (c != '\t' && (c < 0x20 || c > 0x7e))
                throw new IllegalArgumentException(String.format("Unexpected char 0x%02x at %d in %s value", (int) c, i, name));
        }
    }

    public static void addLenient(HeadersBuilder b, String name, String value) {
        // Neither the name nor the value is checked here. Only the value is trimmed before
        // storing.
        b.namesAndValues.add(name);
        b.namesAndValues.add(value.trim());
    }
}
