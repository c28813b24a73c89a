/*
 * Constructs an instance from an int kind that the constructor does not store.
 */
package nativeloader;

public class SystemLibraryLoader {
    public SystemLibraryLoader(int kind) {
    }
}
