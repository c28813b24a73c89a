/*
 * Receives an operation's outcome: a result through setTag, or an error message with details.
 */
package sqlite;

public interface OperationResult {
    void setTag(Object result);

    void setError(String errorMessage, Object details);
}
