/*
 * Keeps encrypted string values in SharedPreferences, and records in a separate config preferences
 * file the name of the cipher algorithm. encryptAll encrypts each map value as UTF-8 bytes and
 * stores the result Base64-encoded under the same key. tryRecover and deleteAll both clear the
 * data preferences, but only deleteAll also removes the algorithm marker from the config file.
 * updateAlgorithmMarkers writes the current algorithm's name under that same marker key. Both
 * config methods cast config.primary to SharedPreferences, so the config host must hold a
 * preferences object there.
 */
package securestorage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;
import androidx.appcompat.app.p0_2;
import ciphers.CipherAlgorithm;
import ciphers.StorageCipher;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;
import javax.crypto.Cipher;
import keystore.KeyStoreStandIn;
import secure.StorageOptions;

public class SecureStorage {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
    // Config key naming the algorithm the stored data is encrypted with.
    public static final String MARKER = "FlutterSecureStorage.cipherAlgorithm";
    public Context context;
    public SharedPreferences preferences;
    public StorageOptions options;
    public CipherAlgorithm cipherAlgorithm;
    public StorageCipher storageCipher;

    // All entries go into one commit, so a failing entry leaves prefs unchanged.
    public static void encryptAll(Map data, SharedPreferences prefs, StorageCipher cipher) throws Exception {
        SharedPreferences.Editor editor = prefs.edit();
        for (Object o : data.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            // String.valueOf turns a null value into the text "null", so a null map value is
            // encrypted and stored rather than skipped.
            editor.putString((String) e.getKey(), Base64.encodeToString(cipher.encrypt(String.valueOf(e.getValue()).getBytes(CHARSET)), Base64.DEFAULT));
        }
        // commit writes synchronously, so the new entries are persisted by the time encryptAll
        // returns.
        editor.commit();
    }

    // With resetOnError, a crypto failure wipes the stored data so the caller may retry once.
    public static boolean tryRecover(SecureStorage storage, String operation, String key, Exception e) {
        // Both conditions must hold. A runtime error, or any other non-GeneralSecurityException,
        // returns false and leaves the preferences untouched.
        if (!storage.options.resetOnError || !(e instanceof GeneralSecurityException)) {
            return false;
        }
        Log.w("FlutterSecureStorage", "Recovering from " + operation + " failure on " + key);
        // Only the data preferences are cleared; the algorithm marker in the config file is left
        // in place.
        storage.preferences.edit().clear().commit();
        return true;
    }

    public void deleteAll(app.storage.PluginHost config, ResultCallback callback) {
        // If either step throws a RuntimeException, onError is called and onSuccess is skipped. A
        // failure in the first step leaves the marker untouched.
        try {
            preferences.edit().clear().commit();
            ((SharedPreferences) config.primary).edit().remove(MARKER).commit();
        } catch (RuntimeException e) {
            callback.onError(e);
            return;
        }
        // Reached only when both commits ran without throwing; the callback receives null as its
        // result.
        callback.onSuccess(null);
    }

    /**
     * Overwrites the marker with the enum constant's name from cipherAlgorithm.
     */
    public void updateAlgorithmMarkers(app.storage.PluginHost config) {
        ((SharedPreferences) config.primary).edit().putString(MARKER, cipherAlgorithm.name()).commit();
    }

    // A device shows the biometric prompt here.
    public void authenticate(Cipher cipher, p0_2 callback) {
        KeyStoreStandIn.authenticate(cipher, callback);
    }
}
