// Stand-in for media3's media metadata: artwork URI and artwork bytes.
package androidx.media3.common;

import android.net.Uri;

public class s0_2 {
    public Uri n;
    public byte[] k_2;
}
