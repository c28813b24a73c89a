/*
 * Constructor takes an int kind and keeps no state.
 */
package installer;

public class LibraryInstaller {
    public LibraryInstaller(int kind) {
    }
}
