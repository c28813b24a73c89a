/*
 * The three ways a method call can answer: a result, an error with code, message and details, or
 * not implemented.
 */
package app.messaging;

public interface CallResult {
    void success(Object result);
    void error(String errorCode, String errorMessage, Object errorDetails);
    void notImplemented();
}
