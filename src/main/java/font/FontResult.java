/*
 * Pairs a Typeface, which may be null, with an integer result code.
 */
package font;

import android.graphics.Typeface;

public class FontResult {
    public final Typeface typeface;
    public final int resultCode;

    public FontResult(Typeface typeface, int resultCode) {
        this.typeface = typeface;
        this.resultCode = resultCode;
    }
}
