// Stand-in for an obfuscated enum-ordinal helper: 1-based attribute type -> 0-based switch index.
package androidx.fragment.app;

public class d1_2 {
    public static int c(int type) {
        return type - 1;
    }
}
