/*
 * Exposes IN_PROGRESS, one shared anonymous OperationState for an operation that has neither
 * succeeded nor failed.
 */
package app.core;

import app.state.OperationState;

public interface OperationHandle {
    OperationState IN_PROGRESS = new OperationState() {};
}
