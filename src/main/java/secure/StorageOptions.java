/*
 * Secure-storage settings with their defaults; aliasSuffix returns an empty string in place of a
 * null keyAliasSuffix.
 */
package secure;

public class StorageOptions {
    public String sharedPreferencesName = "FlutterSecureStorage";
    public boolean resetOnError;
    public boolean deleteOldKey = true;
    public String keyAliasSuffix = "";

    public String aliasSuffix() {
        return keyAliasSuffix == null ? "" : keyAliasSuffix;
    }

    public boolean shouldDeleteOldKey() {
        return deleteOldKey;
    }
}
