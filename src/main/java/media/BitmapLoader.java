/*
 * Declares three ways to load a bitmap: from metadata, a Uri, or raw bytes.
 */
package media;

import android.net.Uri;
import androidx.media3.common.s0_2;
import com.google.common.util.concurrent.e0_2;

public interface BitmapLoader {
    e0_2 loadBitmapFromMetadata(s0_2 metadata);

    e0_2 loadBitmap(Uri uri);

    e0_2 decodeBitmap(byte[] data);
}
