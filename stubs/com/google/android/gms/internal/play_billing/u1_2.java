// Stand-in for a billing-library helper class; b reads a text file.
package com.google.android.gms.internal.play_billing;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class u1_2 {
    public static String b(String dirPath, String fileName) {
        try {
            return new String(Files.readAllBytes(new File(dirPath, fileName).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
