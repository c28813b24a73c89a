package installer;

public class LibraryInstaller {
    public final int kind;

    public LibraryInstaller(int kind) {
        this.kind = kind;
    }
}
