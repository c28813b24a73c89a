/*
 * prepare sets a flag that callers can read; nothing here resets it.
 */
package mediasession;

public class SessionController {
    public boolean prepared;

    public void prepare() {
        prepared = true;
    }
}
