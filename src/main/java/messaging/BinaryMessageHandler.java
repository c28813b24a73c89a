/*
 * Receives one raw ByteBuffer message together with a BinaryReply for answering it.
 */
package messaging;

import binary.BinaryReply;
import java.io.IOException;
import java.nio.ByteBuffer;

public interface BinaryMessageHandler {
    void onMessage(ByteBuffer message, BinaryReply reply) throws IOException;
}
