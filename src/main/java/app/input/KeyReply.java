/*
 * Reports whether a key event was handled by passing the flag to onHandled's e method.
 */
package app.input;

import androidx.media3.common.t_2;

public class KeyReply {
    public final t_2 onHandled;

    public KeyReply(t_2 onHandled) {
        this.onHandled = onHandled;
    }

    public void reply(boolean handled) {
        onHandled.e(handled);
    }
}
