/*
 * Adds no members to inject.Provider.
 */
package di;

public interface Factory extends inject.Provider {
}
