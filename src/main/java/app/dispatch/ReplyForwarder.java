package app.dispatch;

import callbacks.CallbackAdapter;
import java.util.List;
import messaging.MessageReply;

// Kind 26 (the only kind): reply of a pigeon void call; [code, message, ...] is an error, other lists succeed.
public final class ReplyForwarder implements MessageReply {
    public final CallbackAdapter cb;

    public ReplyForwarder(int kind, CallbackAdapter cb) {
        this.cb = cb;
    }

    public void reply(Object r) {
        if (!(r instanceof List)) cb.invoke(new Exception("channel-error: Unable to establish connection on channel."));
        else if (((List) r).size() > 1) cb.invoke(new Exception(((List) r).get(0) + ": " + ((List) r).get(1)));
        else cb.invoke(null);
    }
}
