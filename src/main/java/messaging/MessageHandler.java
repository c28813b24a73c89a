package messaging;

/**
 * Receives a decoded message and a MessageReply for answering it.
 */
public interface MessageHandler {
    void onMessage(Object message, MessageReply reply);
}
