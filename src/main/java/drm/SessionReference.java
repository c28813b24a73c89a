/*
 * Records one caller's hold on a session: its manager, event dispatcher, session and released
 * flag.
 */
package drm;

import app.drm.DrmSession;

public class SessionReference {
    public final SessionManager manager;
    public final Object eventDispatcher;
    public boolean released;
    public DrmSession session;

    public SessionReference(SessionManager manager, Object eventDispatcher) {
        this.manager = manager;
        this.eventDispatcher = eventDispatcher;
    }
}
