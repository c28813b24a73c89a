// Stand-in for a parsed RTSP Session header: id and timeout.
package androidx.recyclerview.widget;

public class b_2 {
    public long b;
    public Object c;

    public b_2(String sessionId, long timeoutMs) {
        this.c = sessionId;
        this.b = timeoutMs;
    }
}
