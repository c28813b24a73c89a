// Stand-in for an obfuscated media-session class; here a method call (kind 26) or a message reply bridge (kind 25).
package androidx.media3.session.legacy;

import binary.BinaryReply;
import messaging.MessageCodec;
import messaging.MessageReply;

public class e0_2 implements MessageReply {
    public Object b, c;
    public int kind;

    public e0_2(Object b, Object c, int kind) {
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    public e0_2(Object b, Object c, int kind, boolean unused) {
        this(b, c, kind);
    }

    public void reply(Object reply) {
        if (kind != 25) throw new IllegalStateException("Not a reply: kind " + kind);
        MessageCodec codec = (MessageCodec) ((app.plugin.PluginHost) ((app.storage.PluginHost) b).secondary).third;
        ((BinaryReply) c).reply(codec.encodeMessage(reply));
    }
}
