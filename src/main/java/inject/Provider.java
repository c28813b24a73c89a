/*
 * Supplies an object on demand through one get method.
 */
package inject;

public interface Provider {
    Object get();
}
