// Stand-in for media3's session stub: pending and connected controllers.
package androidx.media3.session;

import androidx.appcompat.app.p0_2;
import java.util.concurrent.CopyOnWriteArraySet;

public class u2_2 {
    public final CopyOnWriteArraySet n = new CopyOnWriteArraySet();
    public final p0_2 m = new p0_2();

    // The stand-in models no per-command fields, so nothing is filtered.
    public y2_2 K(y2_2 info) {
        return info;
    }

    public y2_2 L(y2_2 info) {
        return info;
    }
}
