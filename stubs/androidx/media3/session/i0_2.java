// Stand-in for media3's connection result.
package androidx.media3.session;

import android.os.Bundle;
import androidx.media3.common.a1_2;
import immutable.FrozenList;

public class i0_2 {
    public final boolean a;
    public final d3_2 b;
    public final a1_2 c;
    public final FrozenList d, e;
    public final Bundle f;

    public i0_2(boolean a, d3_2 b, a1_2 c, FrozenList d, FrozenList e, Bundle f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }
}
