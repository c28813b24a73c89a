/*
 * Encodes outgoing messages with the standard codec. Before that, each top-level element of a list
 * that the instance registry knows is swapped for its id. Decoding is left to the standard codec
 * alone.
 */
package bridge;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import messaging.BinaryMessenger;
import messaging.MessageCodec;
import messaging.StandardMethodCodec;
import webview.InstanceRegistry;

// Pigeon registrar and its codec: registered instances go out as their Long ids.
public class ProxyRegistrar implements MessageCodec {
    /**
     * Both fields are typed Object and are cast back to InstanceRegistry where they are used.
     */
    public final Object instances, messenger;

    public ProxyRegistrar(BinaryMessenger messenger, InstanceRegistry instances) {
        this.messenger = messenger;
        this.instances = instances;
    }

    public MessageCodec codec() {
        return this;
    }

    /**
     * Only the elements of a top-level List are swapped. Nested lists and non-list messages are
     * encoded as they are. Example: [view, "x"], where view has id 7, becomes [7L, "x"].
     */
    public ByteBuffer encodeMessage(Object m) {
        if (m instanceof List) {
            ArrayList<Object> l = new ArrayList<>();
            for (Object x : (List<?>) m) {
                Long id = ((InstanceRegistry) instances).identifierOf(x);
                l.add(id != null ? id : x);
            }
            m = l;
        }
        return StandardMethodCodec.INSTANCE.encodeMessage(m);
    }

    /**
     * Nothing is mapped back, so ids arrive here as plain Long values.
     */
    public Object decodeMessage(ByteBuffer b) {
        return StandardMethodCodec.INSTANCE.decodeMessage(b);
    }
}
