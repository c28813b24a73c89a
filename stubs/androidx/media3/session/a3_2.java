// Stand-in for media3's session player: reports its available commands.
package androidx.media3.session;

import androidx.media3.common.a1_2;

public class a3_2 {
    public a1_2 commands = a1_2.b;

    public a1_2 l() {
        return commands;
    }
}
