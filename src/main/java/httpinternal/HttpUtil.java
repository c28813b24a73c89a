package httpinternal;

import java.util.TimeZone;

public class HttpUtil {
    public static final String libraryName = "OkHttp";
    public static final TimeZone UTC = TimeZone.getTimeZone("GMT");
}
