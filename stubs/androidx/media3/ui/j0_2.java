// Stand-in for a media3 comparator; kind 15 orders DASH base URLs by priority, then service location.
package androidx.media3.ui;

import dash.BaseUrl;
import java.util.Comparator;

public class j0_2 implements Comparator {
    public final int kind;

    public j0_2(int kind) {
        this.kind = kind;
    }

    public int compare(Object x, Object y) {
        if (kind != 15) throw new IllegalStateException();
        BaseUrl a = (BaseUrl) x, b = (BaseUrl) y;
        int c = Integer.compare(a.priority, b.priority);
        return c != 0 ? c : a.serviceLocation.compareTo(b.serviceLocation);
    }
}
