/*
 * Uppercases only the ASCII letters a to z by subtracting 32 from each; every other character is
 * left unchanged.
 */
package app.support;

public final class AsciiText {
    public static String toUpperCase(String s) {
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] >= 'a' && c[i] <= 'z') {
                c[i] -= 32;
            }
        }
        return new String(c);
    }
}
