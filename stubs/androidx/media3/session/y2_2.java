// Stand-in for media3's player info.
package androidx.media3.session;

import androidx.media3.common.m1_2;
import androidx.media3.common.u1_2;

public class y2_2 {
    public m1_2 j = m1_2.a;
    public u1_2 F = new u1_2();
}
