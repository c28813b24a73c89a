/*
 * Holds mutable state for one bitmap cue: plane and bitmap geometry, raw bitmap bytes and a
 * 256-entry color table.
 */
package pgs;

import media.ParsableByteArray;

public class CueBuilder {
    public int planeWidth, planeHeight, bitmapX, bitmapY, bitmapWidth, bitmapHeight;
    public final ParsableByteArray bitmapData = new ParsableByteArray();
    public final int[] colors = new int[256];
    public boolean colorsSet;
}
