package callbacks;

// Kind 4 (the only kind): JavaScriptChannel.postMessage completion; keeps the result (value or Exception) in last.
public class CallbackAdapter {
    public Object last;

    public CallbackAdapter(int kind) {
    }

    public void invoke(Object result) {
        last = result;
    }
}
