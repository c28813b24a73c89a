// Stand-in for the Flutter engine's platform-session owner: a SessionController (g) and its SessionState (d).
package io.flutter.plugin.platform;

public class e_2 {
    public final Object g, d;

    public e_2(Object g, Object d) {
        this.g = g;
        this.d = d;
    }
}
