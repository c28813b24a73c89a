/*
 * Extracts each entry of a zip file into a destination directory, streaming every file entry out
 * of one open ZipInputStream.
 */
package app.support;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipTool {
    public static void unzip(String zipPath, String destDir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // The parent directories are made first because a file entry can come before
                    // its directory entry, or have none.
                    out.getParentFile().mkdirs();
                    // Copies only the bytes of the current entry and overwrites any existing file.
                    Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
