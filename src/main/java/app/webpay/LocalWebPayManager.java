/*
 * Holds a context, a download directory, a target directory and an updating flag, and has no
 * methods.
 */
package app.webpay;

import android.content.Context;

public class LocalWebPayManager {
    public final Context context;
    public String downloadDir, targetDir;
    public boolean updating;

    public LocalWebPayManager(Context context, String downloadDir, String targetDir) {
        this.context = context;
        this.downloadDir = downloadDir;
        this.targetDir = targetDir;
    }
}
