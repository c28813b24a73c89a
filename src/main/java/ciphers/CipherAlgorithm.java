/*
 * Lists the storage cipher algorithms, each with a factory for its key cipher. The only constant
 * builds AesGcmCipher instances. Storage ciphers use the current biometric alias, and key ciphers
 * use the older alias.
 */
package ciphers;

import android.content.Context;
import javax.crypto.Cipher;
import securestorage.KeyStoreLocation;
import support.KeyCipher;

public enum CipherAlgorithm {
    /**
     * The factory is the AesGcmCipher constructor, referenced to match Factory's signature.
     */
    AES_GCM_NoPadding(AesGcmCipher::new);

    // Appended to the package name: the current biometric key and the previous one.
    public static final String CURRENT_KEY = ".FlutterSecureStorageBiometricKeyGCM";
    public static final String OLD_KEY = ".FlutterSecureStorageBiometricKey";

    public interface Factory {
        KeyCipher create(Context context, KeyStoreLocation location) throws Exception;
    }

    public final Factory factory;

    CipherAlgorithm(Factory factory) {
        this.factory = factory;
    }

    public StorageCipher createStorageCipher(Context context, Cipher authenticated) throws Exception {
        // The authenticated cipher is only checked for null; it isn't used to build the result.
        if (authenticated == null) {
            throw new IllegalStateException("Cipher not authenticated");
        }
        // The alias is the package name plus CURRENT_KEY, with the location flag false.
        return new AesGcmCipher(context, new KeyStoreLocation(context.getPackageName() + CURRENT_KEY, false));
    }

    public boolean usesKeyStore() {
        // Every constant uses the keystore.
        return true;
    }

    public KeyCipher getKeyCipher(Context context) throws Exception {
        // The alias is the package name plus OLD_KEY, with the location flag true.
        return new AesGcmCipher(context, new KeyStoreLocation(context.getPackageName() + OLD_KEY, true));
    }
}
