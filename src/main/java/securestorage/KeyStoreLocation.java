package securestorage;

// A keystore alias and the preferences file that holds the app key wrapped under it.
public class KeyStoreLocation {
    public final String keyAlias;
    public final boolean legacy;

    public KeyStoreLocation(String keyAlias, boolean legacy) {
        this.keyAlias = keyAlias;
        this.legacy = legacy;
    }

    public String alias() {
        return keyAlias;
    }

    public boolean isLegacy() {
        return legacy;
    }

    public String getName() {
        return legacy ? "FlutterSecureKeyStorage" : "FlutterSecureKeyStorage:" + keyAlias;
    }

    public KeyStoreLocation legacyPreferences() {
        return new KeyStoreLocation(keyAlias, true);
    }

    public KeyStoreLocation preferencesFor(String alias) {
        return new KeyStoreLocation(alias, false);
    }
}
