package nativeloader;

public class SystemLibraryLoader {
    public final int kind;

    public SystemLibraryLoader(int kind) {
        this.kind = kind;
    }
}
