// Stand-in for the Flutter engine's platform-view interface.
package io.flutter.plugin.platform;

import android.view.View;

public interface f_2 {
    View getView();

    void dispose();
}
