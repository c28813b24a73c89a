/*
 * Immutable int insets for four sides. toString gives a readable form, for example Insets{left=0,
 * top=24, right=0, bottom=0}.
 */
package app.graphics;

public class EdgeInsets {
    public final int left, top, right, bottom;

    public EdgeInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public String toString() {
        return "Insets{left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + "}";
    }
}
