/*
 * Exercises the secure-storage callbacks under Robolectric, with `KeyStoreStandIn` installed
 * before anything touches AndroidKeyStore. Most tests build a `PluginHost` of a given kind around
 * the shared `Rec` recorder and a `SecureStorage` wired to the test preferences. They fire
 * `onSuccess` or `onError`, then check the recorded result, the stored preferences, the config
 * file and the logs. Because `rec`, `prefs` and `config` are shared within a test, later
 * assertions depend on the earlier calls in the same method.
 */
package securestorage;

import static org.junit.Assert.*;

import android.content.*;
import android.util.Base64;
import android.util.Log;
import androidx.appcompat.app.p0_2;
import app.plugin.PluginHost;
import ciphers.*;
import java.security.*;
import java.util.*;
import javax.crypto.Cipher;
import javax.crypto.spec.*;
import keystore.KeyStoreStandIn;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import secure.StorageOptions;

@RunWith(RobolectricTestRunner.class)
public class SecureStorageTest {
    /**
     * `WRAPPED` is the exact message expected when a migration failure is reported with
     * `resetOnError` off.
     */
    static final String AES_GCM = "AES/GCM/NoPadding", WRAPPED = "Migration failed after algorithm change (AES). Enable resetOnError=true or call deleteAll().";
    Context ctx;
    SecureStorage storage;
    SharedPreferences prefs;
    app.storage.PluginHost config;
    /**
     * The result starts as "none" so that an `assertNull` proves `onSuccess` really reported a
     * null result.
     */
    Rec rec = new Rec();
    Exception e = new Exception("x");

    /**
     * Keeps only the latest success value and the latest error; each callback overwrites the
     * previous one.
     */
    static class Rec implements ResultCallback {
        Object ok = "none";
        Exception err;
        public void onSuccess(Object r) { ok = r; }
        public void onError(Exception e) { err = e; }
    }

    /**
     * Each test gets fresh storage whose preferences are the "FlutterSecureStorage" file, and a
     * config host tagged "t".
     */
    @Before public void setUp() {
        KeyStoreStandIn.install();
        ctx = RuntimeEnvironment.getApplication();
        storage = new SecureStorage();
        storage.context = ctx;
        // The same `SharedPreferences` object backs the storage and the test, so writes made by
        // the code under test can be read back directly.
        storage.preferences = prefs = ctx.getSharedPreferences("FlutterSecureStorage", Context.MODE_PRIVATE);
        storage.options = new StorageOptions();
        storage.cipherAlgorithm = CipherAlgorithm.AES_GCM_NoPadding;
        config = new app.storage.PluginHost(16, ctx, "t");
    }

    /**
     * Expects Base64 of a 12-byte IV followed by the GCM ciphertext and its 128-bit tag; for an
     * n-byte plaintext that decodes to 12 + n + 16 bytes. `load(null)` must run before `getKey`.
     */
    static String decrypt(String value, String alias) throws Exception {
        byte[] d = Base64.decode(value, Base64.DEFAULT);
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null);
        Cipher c = Cipher.getInstance(AES_GCM);
        c.init(Cipher.DECRYPT_MODE, ks.getKey(alias, null), new GCMParameterSpec(128, d, 0, 12));
        return new String(c.doFinal(d, 12, d.length - 12));
    }

    /**
     * A successful migration logs an info line and reports null. A failure is wrapped unless
     * `resetOnError` is set, in which case the data and the marker are wiped and null is reported.
     */
    @Test public void migrationResultLoggedWrappedOrReset() {
        PluginHost h = new PluginHost(rec, config, "AES", storage, 11, false);
        h.onSuccess(null);
        assertNull(rec.ok);
        assertTrue(ShadowLog.getLogsForTag("FlutterSecureStorage").stream()
                .anyMatch(l -> l.type == Log.INFO && l.msg.equals("Data migration completed successfully!")));
        h.onError(e);
        assertEquals(WRAPPED, rec.err.getMessage());
        assertSame(e, rec.err.getCause());
        // Seeds a stored value and the algorithm marker so the reset path has something to delete.
        prefs.edit().putString("a", "1").commit();
        SharedPreferences cfg = (SharedPreferences) config.primary;
        cfg.edit().putString(SecureStorage.MARKER, "AES").commit();
        storage.options.resetOnError = true;
        // Re-arms the sentinel so that `assertNull` shows this `onError` call itself reported
        // success.
        rec.ok = "none";
        h.onError(e);
        assertTrue(prefs.getAll().isEmpty());
        assertFalse(cfg.contains(SecureStorage.MARKER));
        assertNull(rec.ok);
    }

    /**
     * With no cipher the re-encryption fails, and the backup and the storage cipher stay
     * untouched. With a cipher the data is written under the biometric GCM alias, the backup is
     * dropped, the algorithm is recorded, the old key is deleted and an `AesGcmCipher` is
     * installed.
     */
    @Test public void secondAuthReencrypts() throws Exception {
        BiometricMigration m = new BiometricMigration();
        m.callback = new PluginHost(rec, config, "AES", storage, 11, false);
        m.storage = storage;
        m.config = config;
        m.preferences = prefs;
        m.backup = Set.of("bk");
        prefs.edit().putString("bk", "old").commit();
        Map data = new HashMap(Map.of("a", "1"));
        boolean[] deleted = {false};
        // The old cipher passes bytes through unchanged, and `deleteKey` flips a flag so the test
        // can see the key was removed.
        StorageCipher old = new StorageCipher() {
            public byte[] encrypt(byte[] in) { return in; }
            public void deleteKey(Context c) { deleted[0] = true; }
        };
        // A null cipher must fail without touching the backup entry "bk".
        new PluginHost(null, data, old, m, 12, false).onSuccess(null);
        assertEquals(WRAPPED, rec.err.getMessage());
        assertTrue(prefs.contains("bk"));
        assertNull(storage.storageCipher);
        // A fresh, uninitialised GCM `Cipher` is supplied; afterwards "a" must decrypt under the
        // biometric alias.
        new PluginHost(Cipher.getInstance(AES_GCM), data, old, m, 12, false).onSuccess(null);
        assertEquals("1", decrypt(prefs.getString("a", null), ctx.getPackageName() + ".FlutterSecureStorageBiometricKeyGCM"));
        assertFalse(prefs.contains("bk"));
        assertEquals("AES_GCM_NoPadding", config.getStringPref("FlutterSecureStorage.cipherAlgorithm"));
        assertTrue(deleted[0]);
        assertTrue(storage.storageCipher instanceof AesGcmCipher);
        assertNull(rec.ok);
        // A failed second authentication is nested twice: `rec.err` wraps the cancellation
        // message, which in turn wraps `e`.
        new PluginHost(null, data, old, m, 12, false).onError(e);
        assertEquals("Migration cancelled: Second biometric authentication failed", rec.err.getCause().getMessage());
        assertSame(e, rec.err.getCause().getCause());
    }

    /**
     * A working cipher stores "v" under alias "w". A throwing cipher reports its error and keeps
     * "k" while reset is off. With reset on, the old entry is removed and the write is retried
     * exactly once, and `onError` passes `e` through unchanged.
     */
    @Test public void writeRetriesOnceAfterReset() throws Exception {
        new PluginHost("k", "v", rec, storage, 13, false).onSuccess(new AesGcmCipher(ctx, new KeyStoreLocation("w", false)));
        assertEquals("v", decrypt(prefs.getString("k", null), "w"));
        assertNull(rec.ok);
        // The counter numbers every encrypt attempt. "g1" comes from the first attempt, and "g3"
        // after the second `onSuccess` shows that two more attempts ran: the failing one and the
        // single retry.
        int[] calls = {0};
        StorageCipher bad = new StorageCipher() {
            public byte[] encrypt(byte[] in) throws Exception { throw new GeneralSecurityException("g" + ++calls[0]); }
            public void deleteKey(Context c) {}
        };
        PluginHost h = new PluginHost("k", "v", rec, storage, 13, false);
        h.onSuccess(bad);
        assertEquals("g1", rec.err.getMessage());
        assertTrue(prefs.contains("k"));
        storage.options.resetOnError = true;
        h.onSuccess(bad);
        assertEquals("g3", rec.err.getMessage());
        assertFalse(prefs.contains("k"));
        h.onError(e);
        assertSame(e, rec.err);
    }

    /**
     * The app key stored in the old biometric file is decrypted with the supplied cipher and
     * written back in place under keystore alias "old". When the file is empty, a recovery error
     * is reported.
     */
    @Test public void relocatesBiometricAppKey() throws Exception {
        SharedPreferences p = ctx.getSharedPreferences("FlutterSecureKeyStorage:old", Context.MODE_PRIVATE);
        String pref = "BVGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK";
        SecretKeySpec k = new SecretKeySpec(new byte[16], "AES");
        GCMParameterSpec iv = new GCMParameterSpec(128, new byte[12]);
        Cipher enc = Cipher.getInstance(AES_GCM);
        enc.init(Cipher.ENCRYPT_MODE, k, iv);
        p.edit().putString(pref, Base64.encodeToString(enc.doFinal("app-key-16-bytes".getBytes()), Base64.DEFAULT)).commit();
        Cipher dec = Cipher.getInstance(AES_GCM);
        dec.init(Cipher.DECRYPT_MODE, k, iv);
        PluginHost h = new PluginHost(new KeyStoreLocation("old", false), dec, new p0_2(rec, null, null, 28), storage, 30, false);
        h.onSuccess(null);
        assertNull(rec.ok);
        assertEquals("app-key-16-bytes", decrypt(p.getString(pref, null), "old"));
        // Emptying the file sends the second call into the missing-key branch.
        p.edit().clear().commit();
        h.onSuccess(null);
        assertEquals("No biometric app key found to recover", rec.err.getMessage());
        h.onError(e);
        assertSame(e, rec.err);
    }

    /**
     * A key in the tag-specific configuration file overrides the untagged one, and a key found in
     * neither file reads as null.
     */
    @Test public void configPrefersTaggedFile() {
        ctx.getSharedPreferences("FlutterSecureStorageConfiguration", Context.MODE_PRIVATE).edit().putString("k", "v").commit();
        assertEquals("v", config.getStringPref("k"));
        ctx.getSharedPreferences("FlutterSecureStorageConfiguration:t", Context.MODE_PRIVATE).edit().putString("k", "t").commit();
        assertEquals("t", config.getStringPref("k"));
        assertNull(config.getStringPref("none"));
    }

    /**
     * Building the RSA host must leave the default locale as it was. Wrap and unwrap must
     * round-trip the AES key, and after `deleteKey` the unwrap fails with a message naming the
     * OAEP alias.
     */
    @Test public void rsaKeyWrapsAesKey() throws Exception {
        Locale before = Locale.getDefault();
        app.storage.PluginHost h = new app.storage.PluginHost(ctx, new StorageOptions());
        String alias = ctx.getPackageName() + ".FlutterSecureStoragePluginKeyOAEP";
        assertEquals(before, Locale.getDefault());
        byte[] k = "0123456789abcdef".getBytes();
        byte[] w = h.wrap(new SecretKeySpec(k, "AES"));
        // A second host must reuse the pair, or w no longer unwraps.
        new app.storage.PluginHost(ctx, new StorageOptions());
        assertArrayEquals(k, h.unwrap(w).getEncoded());
        // This host is expected to hand out no cipher of its own.
        assertNull(h.getCipher(ctx));
        assertEquals(alias, h.buildKeyGenSpec(Calendar.getInstance(), Calendar.getInstance()).getKeystoreAlias());
        h.deleteKey();
        assertEquals("No key found under alias: " + alias, assertThrows(Exception.class, () -> h.unwrap(w)).getMessage());
    }
}
