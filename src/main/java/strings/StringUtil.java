/*
 * isEmpty returns true for both null and a zero-length string.
 */
package strings;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
