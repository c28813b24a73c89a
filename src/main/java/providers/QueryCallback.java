/*
 * Declares an interface that has no methods of its own.
 */
package providers;

public interface QueryCallback {
}
