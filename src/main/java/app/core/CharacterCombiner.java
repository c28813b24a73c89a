/*
 * Turns key code points into characters by holding a pending dead-key accent in combiningCharacter
 * and merging it with the next key through KeyCharacterMap.getDeadChar.
 */
package app.core;

import android.view.KeyCharacterMap;

// Folds dead (accent) keys into the next character.
public class CharacterCombiner {
    private int combiningCharacter;

    public Character combine(int codePoint) {
        // A dead key is returned as its plain accent at once. A second dead key in a row merges
        // with the pending one if the pair is known, and otherwise replaces it.
        if ((codePoint & KeyCharacterMap.COMBINING_ACCENT) != 0) {
            int plain = codePoint & KeyCharacterMap.COMBINING_ACCENT_MASK;
            if (combiningCharacter != 0) {
                int d = KeyCharacterMap.getDeadChar(combiningCharacter, plain);
                combiningCharacter = d != 0 ? d : plain;
            } else {
                combiningCharacter = plain;
            }
            return (char) plain;
        }
        // A normal key after an accent yields the merged character when one exists, or else the
        // key itself; either way the pending accent is cleared.
        if (combiningCharacter != 0) {
            int d = KeyCharacterMap.getDeadChar(combiningCharacter, codePoint);
            combiningCharacter = 0;
            return (char) (d > 0 ? d : codePoint);
        }
        return (char) codePoint;
    }
}
