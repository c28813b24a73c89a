/*
 * Holds one shared constant string naming the library.
 */
package httpinternal;

public class HttpUtil {
    public static final String libraryName = "OkHttp";
}
