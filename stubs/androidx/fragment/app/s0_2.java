// Stand-in for the fragment manager: owns a fragment store (PluginHost kind 3).
package androidx.fragment.app;

import android.util.Log;

public class s0_2 {
    public app.plugin.PluginHost c = new app.plugin.PluginHost(3);

    {
        // The store holds the manager's retained-fragment model.
        c.fourth = new t0_2();
    }

    public static boolean K(int level) {
        return Log.isLoggable("FragmentManager", level);
    }
}
