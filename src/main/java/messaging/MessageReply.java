package messaging;

/**
 * Takes one reply value through reply.
 */
public interface MessageReply {
    void reply(Object reply);
}
