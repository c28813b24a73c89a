/*
 * Runs tasks through a Handler, or on the calling thread when there is none.
 */
package executors;

import android.os.Handler;
import java.util.concurrent.Executor;

public class CallbackExecutor implements Executor {
    public final Handler handler;

    public CallbackExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable r) {
        // A null handler runs the task at once on the calling thread; otherwise it is queued on
        // the handler's looper.
        if (handler == null) r.run();
        else handler.post(r);
    }
}
