/*
 * The successful outcome of an operation; unlike OperationFailure, it carries no data.
 */
package app.core;

import app.state.OperationState;

public class OperationSuccess extends OperationState {
}
