/*
 * Receives a key event together with onHandled, the callback used to report whether the event was
 * handled.
 */
package app.input;

import android.view.KeyEvent;
import androidx.media3.common.t_2;

public interface KeyResponder {
    void onKeyEvent(KeyEvent event, t_2 onHandled);
}
