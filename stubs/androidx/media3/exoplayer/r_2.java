// Stand-in for the Flutter key-event reply: kind 21 (the only kind) passes {"handled":b} to a KeyReply.
package androidx.media3.exoplayer;

import app.input.KeyReply;
import messaging.MessageReply;
import org.json.JSONObject;

public class r_2 implements MessageReply {
    public final Object target;

    public r_2(int kind, Object target) {
        this.target = target;
    }

    public void reply(Object message) {
        ((KeyReply) target).reply(message instanceof JSONObject && ((JSONObject) message).optBoolean("handled"));
    }
}
