// Stand-in for the fragment state manager: holds the fragment it manages.
package androidx.fragment.app;

public class w0_2 {
    public final a0_2 c;

    public w0_2(a0_2 c) {
        this.c = c;
    }
}
