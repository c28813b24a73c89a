/*
 * Passes routing changes of an audio track to the plugin host.
 */
package audiotrack;

import android.media.AudioRouting;
import app.dispatch.TaskRunnable;
import app.plugin.PluginHost;

public class RoutingChangedListener implements AudioRouting.OnRoutingChangedListener {
    public final PluginHost host;

    public RoutingChangedListener(PluginHost host) {
        this.host = host;
    }

    @Override
    public void onRoutingChanged(AudioRouting router) {
        // Already on host.third's looper.
        new TaskRunnable(host, router, 5).run();
    }
}
