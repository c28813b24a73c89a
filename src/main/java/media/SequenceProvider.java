/*
 * Hands out increasing ints, one per call, under the object's lock.
 */
package media;

public class SequenceProvider {
    private int next;

    public SequenceProvider(int first) {
        next = first;
    }

    public synchronized int nextSequence() {
        // Returns the current value, then increments. The first call returns first, and past
        // Integer.MAX_VALUE it wraps to Integer.MIN_VALUE.
        return next++;
    }
}
