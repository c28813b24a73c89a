/*
 * Caches the first value from a delegate Provider with double-checked locking; the volatile field
 * and UNSET sentinel let a null result be cached too, and a delegate that throws leaves the value
 * unset for the next call.
 */
package providers;

import inject.Provider;

public class LazyProvider implements Provider {
    private static final Object UNSET = new Object();
    private final Provider delegate;
    private volatile Object value = UNSET;

    public LazyProvider(Provider delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        Object v = value;
        if (v == UNSET) {
            synchronized (this) {
                // Re-reading under the lock stops a second thread from calling the delegate after
                // another has just filled the value.
                v = value;
                if (v == UNSET) value = v = delegate.get();
            }
        }
        return v;
    }
}
