package results;

public class ResultUtil {
    // A Throwable result is raised: unchecked ones as they are, checked ones wrapped.
    public static void consume(Object result) {
        if (result instanceof RuntimeException) {
            throw (RuntimeException) result;
        }
        if (result instanceof Error) {
            throw (Error) result;
        }
        if (result instanceof Throwable) {
            throw new IllegalStateException((Throwable) result);
        }
    }
}
