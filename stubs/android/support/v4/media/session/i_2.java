// Stand-in for a support-library class of static helpers; m drops a secure-storage backup and its marker, d tests for empty text, s prepares an upload payload.
package android.support.v4.media.session;

import android.content.SharedPreferences;
import java.util.Collection;

public class i_2 {
    public static boolean d(String s) {
        return s == null || s.isEmpty();
    }

    // Pass-through: the in-process gateway takes plain JSON.
    public static String s(String s) {
        return s;
    }

    public static void m(SharedPreferences prefs, Object backup, app.storage.PluginHost config, String prefsName) {
        SharedPreferences.Editor editor = prefs.edit();
        if (backup != null) {
            for (String key : (Collection<String>) backup) {
                editor.remove(key);
            }
        }
        editor.commit();
        ((SharedPreferences) config.primary).edit().remove(prefsName + ":backup").commit();
    }
}
