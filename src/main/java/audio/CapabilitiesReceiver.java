/*
 * Keeps the context, the audio attributes, the routed output device and the last audio output
 * capabilities it was given.
 */
package audio;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import androidx.media3.common.e_2;
import java.util.Arrays;
import java.util.List;

public class CapabilitiesReceiver {
    public final Context context;
    public final e_2 attributes;
    public AudioDeviceInfo routedDevice;
    public OutputCapabilities capabilities;

    public CapabilitiesReceiver(Context context, e_2 attributes) {
        this.context = context;
        this.attributes = attributes;
    }

    /**
     * Asks AudioManager for the current output devices and returns them as a fixed-size list.
     */
    public List devices() {
        return Arrays.asList(context.getSystemService(AudioManager.class).getDevices(AudioManager.GET_DEVICES_OUTPUTS));
    }

    public void onCapabilitiesChanged(OutputCapabilities c) {
        // Compares by value, so an equal new object leaves the stored reference as it was.
        if (!c.equals(capabilities)) capabilities = c;
    }
}
