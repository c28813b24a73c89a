/*
 * Works out which audio encodings and how many channels the output supports. from starts with
 * 16-bit PCM and two channels. It widens these from the HDMI plug intent only when the route isn't
 * Bluetooth and the intent says a device is plugged in. Equality and hashing cover the sorted
 * encodings and the channel count.
 */
package audio;

import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import androidx.media3.common.e_2;
import immutable.ArrayFrozenList;
import immutable.FrozenList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

public final class OutputCapabilities {
    // ENCODING_PCM_16BIT only.
    public static final ArrayFrozenList DEFAULT_ENCODINGS = FrozenList.wrap(1, new Object[]{AudioFormat.ENCODING_PCM_16BIT});
    public final int[] encodings;
    public final int maxChannelCount;

    public OutputCapabilities(int[] encodings, int maxChannelCount) {
        this.encodings = encodings;
        this.maxChannelCount = maxChannelCount;
    }

    // Bluetooth routes and an unplugged HDMI get the defaults; attributes and devices are not consulted.
    public static OutputCapabilities from(Context ctx, Intent hdmiSticky, e_2 attributes, AudioDeviceInfo routed, List devices) {
        // The TreeSet drops duplicates and keeps the codes in ascending order, so two equal sets
        // always give equal arrays.
        TreeSet<Integer> set = new TreeSet<>(DEFAULT_ENCODINGS);
        int channels = 2;
        // A null route counts as an unknown type, which never matches a Bluetooth type.
        int type = routed == null ? AudioDeviceInfo.TYPE_UNKNOWN : routed.getType();
        boolean bluetooth = type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || type == AudioDeviceInfo.TYPE_BLE_HEADSET
                || type == AudioDeviceInfo.TYPE_BLE_SPEAKER || type == AudioDeviceInfo.TYPE_BLE_BROADCAST;
        // A missing plug-state extra reads as 0, which counts as unplugged.
        if (!bluetooth && hdmiSticky != null && hdmiSticky.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 1) {
            int[] extra = hdmiSticky.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS);
            // Each encoding the intent reports is added to the set, and one already there adds
            // nothing.
            if (extra != null) for (int e : extra) set.add(e);
            // If the plugged intent has no channel-count extra, the count falls back to 8.
            channels = hdmiSticky.getIntExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, 8);
        }
        // Unboxes the set in ascending order into the int array that equals and hashCode compare.
        return new OutputCapabilities(set.stream().mapToInt(Integer::intValue).toArray(), channels);
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal when their arrays match element by element and their channel
        // counts match.
        return o instanceof OutputCapabilities && Arrays.equals(encodings, ((OutputCapabilities) o).encodings)
                && maxChannelCount == ((OutputCapabilities) o).maxChannelCount;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, because it hashes the same two parts.
        return Arrays.hashCode(encodings) * 31 + maxChannelCount;
    }
}
