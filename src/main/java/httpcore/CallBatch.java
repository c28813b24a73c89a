/*
 * Holds a list of calls, stored as given without copying.
 */
package httpcore;

import java.util.List;

public class CallBatch {
    public final List calls;

    public CallBatch(List calls) {
        this.calls = calls;
    }
}
