/*
 * Receives either a result object on success or an exception on failure.
 */
package securestorage;

public interface ResultCallback {
    void onSuccess(Object result);

    void onError(Exception error);
}
