/*
 * Holds a pending ResultFuture and default flags, and packs a token, flags and version into an
 * immutable Result.
 */
package mediasession;

import androidx.media3.session.legacy.e0_2;
import app.future.ResultFuture;

public class SessionConnector {
    public final ResultFuture pendingResult = new ResultFuture();
    public int defaultFlags;

    public Result buildResult(e0_2 token, int flags, int version) {
        // The flags come from the argument; defaultFlags is not read here.
        return new Result(token, flags, version);
    }

    public static final class Result {
        /**
         * Typed as Object, so callers must cast the token back.
         */
        public final Object token;
        public final int flags, version;

        public Result(Object token, int flags, int version) {
            this.token = token;
            this.flags = flags;
            this.version = version;
        }
    }
}
