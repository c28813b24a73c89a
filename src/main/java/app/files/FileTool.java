package app.files;

import java.io.File;

public final class FileTool {
    // Deletes a file or a whole directory tree; true when nothing is left.
    public static boolean deletePath(String path) {
        File f = new File(path);
        delete(f);
        return !f.exists();
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }
}
