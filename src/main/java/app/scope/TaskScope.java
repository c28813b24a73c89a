/*
 * Carries the Executor that Launcher.launch runs jobs on.
 */
package app.scope;

import java.util.concurrent.Executor;

public class TaskScope {
    public final Executor executor;

    public TaskScope(Executor executor) {
        this.executor = executor;
    }
}
