// Stand-in for the Flutter key-event "handled" callback.
package androidx.media3.common;

public interface t_2 {
    void e(boolean handled);
}
