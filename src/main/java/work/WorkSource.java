/*
 * Reports through isActive whether the source is active.
 */
package work;

public interface WorkSource {
    boolean isActive();
}
