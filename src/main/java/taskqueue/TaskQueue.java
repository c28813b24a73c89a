/*
 * Interface that declares no methods.
 */
package taskqueue;

public interface TaskQueue {
}
