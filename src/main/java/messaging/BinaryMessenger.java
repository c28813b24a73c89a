/*
 * Sends raw messages on a named channel and registers handlers per channel, optionally with a
 * TaskQueue.
 */
package messaging;

import binary.BinaryReply;
import java.nio.ByteBuffer;
import taskqueue.TaskQueue;

public interface BinaryMessenger {
    void send(String channel, ByteBuffer message, BinaryReply callback);
    void setMessageHandler(String channel, BinaryMessageHandler handler);
    void setMessageHandler(String channel, BinaryMessageHandler handler, TaskQueue taskQueue);
}
