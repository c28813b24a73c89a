/*
 * Holds reusable encryption settings for a queued input buffer. set fills the platform CryptoInfo
 * with the subsample sizes, key, IV and mode, then fills the pattern kept in patternHolder and
 * attaches it. The same objects are reused, so each set overwrites the previous values.
 */
package app.decoder;

import android.media.MediaCodec.CryptoInfo;
import app.tagged.TaggedWrapper;

public class BufferCrypto {
    public final CryptoInfo platformInfo = new CryptoInfo();
    // primary = platformInfo, secondary = its pattern.
    public final TaggedWrapper patternHolder = new TaggedWrapper(platformInfo);

    public void set(int numSubSamples, int[] clear, int[] encrypted, byte[] key, byte[] iv, int mode, int encryptedBlocks, int clearBlocks) {
        platformInfo.set(numSubSamples, clear, encrypted, key, iv, mode);
        CryptoInfo.Pattern pattern = (CryptoInfo.Pattern) patternHolder.secondary;
        pattern.set(encryptedBlocks, clearBlocks);
        ((CryptoInfo) patternHolder.primary).setPattern(pattern);
    }
}
