/*
 * Exposes Guava AbstractFuture's protected set and setException as public, so any holder can
 * complete the future; once it is done, later calls return false.
 */
package app.future;

import com.google.common.util.concurrent.AbstractFuture;

// The first completion wins.
public class ResultFuture extends AbstractFuture<Object> {
    @Override
    public boolean set(Object v) {
        return super.set(v);
    }

    @Override
    public boolean setException(Throwable t) {
        return super.setException(t);
    }
}
