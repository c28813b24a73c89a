/*
 * Holds the context and the p0_2 activity it was built with; both are fixed at construction.
 */
package app.plugin;

import android.content.Context;
import androidx.appcompat.app.p0_2;

public class AudioManager {
    public final Context context;
    public final p0_2 activity;

    public AudioManager(Context context, p0_2 activity) {
        this.context = context;
        this.activity = activity;
    }
}
