/*
 * The failed outcome of an operation, carrying the Throwable that caused it.
 */
package app.core;

import app.state.OperationState;

public class OperationFailure extends OperationState {
    public final Throwable cause;

    public OperationFailure(Throwable cause) {
        this.cause = cause;
    }
}
