// Stand-in for media3's connection state sent to a controller.
package androidx.media3.session;

import android.media.session.MediaSession;
import android.os.Bundle;
import androidx.media3.common.a1_2;
import immutable.FrozenList;

public class k {
    public static final String C = "connection_state";
    public final int libraryVersion, sessionInterfaceVersion;
    public final FrozenList customLayout;
    public final Bundle tokenExtras, sessionExtras;
    public final MediaSession.Token platformToken;

    public k(int libraryVersion, int sessionInterfaceVersion, u2_2 session, Object sessionActivity, FrozenList customLayout,
            FrozenList mediaButtonPreferences, FrozenList commandButtons, d3_2 sessionCommands, a1_2 playerCommandsFromSession,
            a1_2 playerCommandsFromPlayer, Bundle tokenExtras, Bundle sessionExtras, y2_2 playerInfo, MediaSession.Token platformToken,
            Object extra) {
        this.libraryVersion = libraryVersion;
        this.sessionInterfaceVersion = sessionInterfaceVersion;
        this.customLayout = customLayout;
        this.tokenExtras = tokenExtras;
        this.sessionExtras = sessionExtras;
        this.platformToken = platformToken;
    }

    /**
     * Unlike media3's connection state, this bundle holds only the versions, extras and platform
     * token; the custom layout, commands, player info and session binder are left out.
     */
    public Bundle a(int controllerInterfaceVersion) {
        Bundle b = new Bundle();
        b.putInt("libraryVersion", libraryVersion);
        b.putInt("sessionInterfaceVersion", sessionInterfaceVersion);
        b.putInt("controllerInterfaceVersion", controllerInterfaceVersion);
        b.putBundle("tokenExtras", tokenExtras);
        b.putBundle("sessionExtras", sessionExtras);
        b.putParcelable("platformToken", platformToken);
        return b;
    }
}
