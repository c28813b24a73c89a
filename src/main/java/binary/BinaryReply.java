package binary;

import java.nio.ByteBuffer;

public interface BinaryReply {
    // null = no answer / not implemented
    void reply(ByteBuffer reply);
}
