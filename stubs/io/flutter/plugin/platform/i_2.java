// Stand-in for the Flutter engine's platform-view delegate interface.
package io.flutter.plugin.platform;

import android.view.View;
import io.flutter.view.n_2;

public interface i_2 {
    void b(n_2 bridge);

    View f(int viewId);

    // The view uses a virtual display / texture.
    boolean k(int viewId);

    void q();

    boolean y();
}
