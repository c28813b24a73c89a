package callbacks;

// Kind 4: JavaScriptChannel.postMessage completion; keeps the result (value or Exception) in last.
public class CallbackAdapter {
    public final int kind;
    public Object last;

    public CallbackAdapter(int kind) {
        this.kind = kind;
    }

    public void invoke(Object result) {
        if (kind == 4) last = result;
    }
}
