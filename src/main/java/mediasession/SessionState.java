package mediasession;

public class SessionState {
    public final Object lock = new Object();
    public int version;

    // Called with lock held.
    public void update() {
        version++;
    }
}
