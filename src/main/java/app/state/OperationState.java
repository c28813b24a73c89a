/*
 * Base type for operation outcomes, with a helper that hashes a whole file. sha256Of reads every
 * byte into memory, digests them with SHA-256 and returns 64 lowercase hex characters. A missing
 * algorithm is rethrown as IOException.
 */
package app.state;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class OperationState {
    // Lowercase hex SHA-256 of the file's bytes.
    public static String sha256Of(File file) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("SHA-256").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // %02x keeps leading zeros and prints bytes unsigned, so 0x0a becomes 0a and -1
            // becomes ff.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
