/*
 * Encrypts byte arrays and deletes the key it uses.
 */
package ciphers;

import android.content.Context;

public interface StorageCipher {
    byte[] encrypt(byte[] input) throws Exception;

    void deleteKey(Context context) throws Exception;
}
