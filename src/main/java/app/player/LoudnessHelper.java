package app.player;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import java.util.HashSet;

public class LoudnessHelper {
    // LoudnessCodecController or null.
    public final Object controller;
    public final Object codecs = new HashSet<MediaCodec>();

    public LoudnessHelper(Object controller) {
        this.controller = controller;
    }

    public void unregister(MediaCodec codec) {
        // only a codec that the controller took is removed from it
        if (((HashSet) codecs).remove(codec) && controller != null) ((LoudnessCodecController) controller).removeMediaCodec(codec);
    }
}
