/*
 * Encrypts data and wraps keys with an AES-256 GCM key kept under one AndroidKeyStore alias. The
 * key is created on first use and reused after that. Encryption lets the provider pick the IV and
 * prepends it to the output; unwrap reads the IV back from the first 12 bytes. Deleting the alias
 * means the next call makes a new key, and data sealed with the old key can no longer be opened.
 */
package ciphers;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import java.security.Key;
import java.security.KeyStore;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import securestorage.KeyStoreLocation;
import support.KeyCipher;

// AES-256-GCM under a keystore alias; output = IV (12 bytes) || ciphertext with tag.
public class AesGcmCipher implements KeyCipher, StorageCipher {
    /**
     * The alias is the only thing kept from the location; the context isn't stored.
     */
    public final String alias;

    public AesGcmCipher(Context context, KeyStoreLocation location) {
        this.alias = location.alias();
    }

    private KeyStore store() throws Exception {
        // Loads the platform keystore with a null parameter each time it is called; no keystore
        // object is cached.
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null);
        return ks;
    }

    // The key is created on first use.
    private SecretKey key() throws Exception {
        SecretKey key = (SecretKey) store().getKey(alias, null);
        if (key != null) {
            return key;
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        // The key allows encryption and decryption with GCM, no padding and 256 bits, matching the
        // transformation used in getCipher and unwrap.
        generator.init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256).build());
        return generator.generateKey();
    }

    @Override
    public Cipher getCipher(Context context) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // No IV is passed, so the provider generates a fresh one for each cipher, and seal then
        // reads it back.
        cipher.init(Cipher.ENCRYPT_MODE, key());
        return cipher;
    }

    @Override
    public byte[] encrypt(byte[] input) throws Exception {
        // The context argument is null here; getCipher doesn't use it.
        return seal(getCipher(null), input);
    }

    // Encrypts with an initialised cipher: IV (12 bytes) || ciphertext with tag.
    public static byte[] seal(Cipher cipher, byte[] input) throws Exception {
        // In GCM, doFinal appends the tag to the ciphertext. For example, 32 input bytes give 48
        // bytes with a 128-bit tag.
        byte[] body = cipher.doFinal(input);
        // copyOf puts the 12-byte IV first and zero-fills the rest up to 12 + body length. The
        // arraycopy then fills that space with the body: 12 + 48 = 60 bytes in the example.
        byte[] out = Arrays.copyOf(cipher.getIV(), 12 + body.length);
        System.arraycopy(body, 0, out, 12, body.length);
        return out;
    }

    @Override
    public byte[] wrap(Key k) throws Exception {
        // Seals the key's raw encoded bytes.
        return encrypt(k.getEncoded());
    }

    @Override
    public Key unwrap(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The first 12 bytes are the IV, and the tag is read as 128 bits. A wrong key or changed
        // bytes make doFinal throw instead of returning data.
        cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, data, 0, 12));
        // Everything after the IV is decrypted. For example, 60 bytes give 48 bytes in, and 32 key
        // bytes come out as an AES key.
        return new SecretKeySpec(cipher.doFinal(data, 12, data.length - 12), "AES");
    }

    @Override
    public void deleteKey() throws Exception {
        // Removes the alias entry; the next key() call generates a new key.
        store().deleteEntry(alias);
    }

    @Override
    public void deleteKey(Context context) throws Exception {
        // The context is ignored.
        deleteKey();
    }
}
