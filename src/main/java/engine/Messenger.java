/*
 * Keeps one handler per channel name and sends messages by calling the channel's handler directly
 * on the sending thread. The map is shared between threads and guarded by its own lock.
 */
package engine;

import binary.BinaryReply;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import messaging.BinaryMessageHandler;
import messaging.BinaryMessenger;
import taskqueue.TaskQueue;

// Stand-in for the Flutter engine's messenger: a send runs the channel's handler on the sender's thread.
public class Messenger implements BinaryMessenger {
    /**
     * Every access goes through synchronized blocks on this map.
     */
    public final HashMap<String, BinaryMessageHandler> handlers = new HashMap<>();

    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        synchronized (handlers) {
            // Passing a null handler unregisters the channel.
            if (handler == null) handlers.remove(channel);
            else handlers.put(channel, handler);
        }
    }

    public void setMessageHandler(String channel, BinaryMessageHandler handler, TaskQueue taskQueue) {
        // The task queue is ignored, so the handler still runs on the sender's thread.
        setMessageHandler(channel, handler);
    }

    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        // A null callback becomes a no-op, so a handler can always reply.
        BinaryReply reply = callback != null ? callback : b -> { };
        BinaryMessageHandler handler;
        synchronized (handlers) {
            handler = handlers.get(channel);
        }
        try {
            // With no handler registered, the sender gets a null reply at once.
            if (handler == null) reply.reply(null);
            else handler.onMessage(message, reply);
        } catch (IOException e) {
            // An IOException from the handler is rethrown unchecked, because send declares no
            // checked exceptions.
            throw new UncheckedIOException(e);
        }
    }
}
