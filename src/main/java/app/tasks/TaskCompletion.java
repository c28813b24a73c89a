package app.tasks;

public class TaskCompletion {
    public Exception error;
    public boolean complete;

    // The first completion wins; later calls are ignored.
    public synchronized void setError(Exception e) {
        if (complete) {
            return;
        }
        complete = true;
        error = e;
    }
}
