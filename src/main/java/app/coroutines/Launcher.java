/*
 * Runs a ShareJob on the scope's executor, so the share and its callback run on whatever thread
 * that executor uses.
 */
package app.coroutines;

import app.scope.TaskScope;
import app.sharing.ShareJob;

public final class Launcher {
    public static void launch(TaskScope scope, ShareJob job) {
        scope.executor.execute(job);
    }
}
