// Stand-in for the media browser compat service: builds an app.plugin.PluginHost of kind 5 that runs the framework service.
package androidx.media3.session.legacy;

import android.app.Service;
import android.content.Intent;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.IBinder;
import android.service.media.MediaBrowserService;
import java.util.List;

public abstract class MediaBrowserServiceCompat extends Service {
    public app.plugin.PluginHost impl;

    @Override
    public void onCreate() {
        super.onCreate();
        impl = new app.plugin.PluginHost(this);
        impl.createService();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return ((MediaBrowserService) impl.second).onBind(intent);
    }

    public abstract String onGetRoot(String clientPackageName, int clientUid, Bundle rootHints);

    /**
     * Returns the children directly, unlike the compat service, which delivers them through a
     * Result.
     */
    public abstract List<MediaBrowser.MediaItem> onLoadChildren(String parentId);
}
