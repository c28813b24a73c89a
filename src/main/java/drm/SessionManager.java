/*
 * Shares DRM sessions between formats whose DRM init data are equal, and counts the references to
 * each session.
 */
package drm;

import android.os.Looper;
import androidx.media3.common.x_2;
import app.drm.DrmProvider;
import app.drm.DrmSession;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class SessionManager {
    public int prepareCount;
    public Looper playbackLooper;
    public final Set<SessionReference> references = new HashSet<>();
    public final DrmProvider provider;
    // Sessions by the format's DRM init data.
    public final HashMap<Object, DrmSession> sessions = new HashMap<>();

    public SessionManager(DrmProvider provider) {
        this.provider = provider;
    }

    public DrmSession acquireSession(Looper looper, Object eventDispatcher, x_2 format, boolean releasePreacquiredFirst) {
        // A format without DRM init data gets no session.
        if (format.drmInitData == null) return null;
        // The first caller's looper and the provider create the session. Later callers with equal
        // init data get that same session, whatever looper they pass.
        DrmSession s = sessions.computeIfAbsent(format.drmInitData, k -> new DrmSession(provider, looper));
        // Each call adds one reference, including the call that created the session.
        s.referenceCount++;
        return s;
    }
}
