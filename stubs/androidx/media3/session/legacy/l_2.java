// Stand-in for the compat library's framework MediaBrowserService that forwards to the compat service.
package androidx.media3.session.legacy;

import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.service.media.MediaBrowserService;
import java.util.List;

public class l_2 extends MediaBrowserService {
    public final MediaBrowserServiceCompat service;

    public l_2(app.plugin.PluginHost impl, MediaBrowserServiceCompat service) {
        this.service = service;
        attachBaseContext(service);
    }

    @Override
    public BrowserRoot onGetRoot(String pkg, int uid, Bundle hints) {
        String id = service.onGetRoot(pkg, uid, hints);
        return id == null ? null : new BrowserRoot(id, null);
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowser.MediaItem>> result) {
        result.sendResult(service.onLoadChildren(parentId));
    }
}
