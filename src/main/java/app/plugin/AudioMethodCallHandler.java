/*
 * Keeps the context and p0_2 activity passed at construction in final fields for later calls.
 */
package app.plugin;

import android.content.Context;
import androidx.appcompat.app.p0_2;

public class AudioMethodCallHandler {
    public final Context context;
    public final p0_2 activity;

    public AudioMethodCallHandler(Context context, p0_2 activity) {
        this.context = context;
        this.activity = activity;
    }
}
