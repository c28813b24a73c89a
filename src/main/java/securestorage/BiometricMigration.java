package securestorage;

import android.content.SharedPreferences;
import java.util.Set;

public class BiometricMigration {
    public app.plugin.PluginHost callback;
    public SecureStorage storage;
    public app.storage.PluginHost config;
    public SharedPreferences preferences;
    // Keys of the backup copies in preferences.
    public Set<String> backup;
}
