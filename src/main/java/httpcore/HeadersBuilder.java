/*
 * Stores header names and values interleaved in one flat list as name, value, name, value, and
 * removes pairs by name.
 */
package httpcore;

import java.util.ArrayList;

public class HeadersBuilder {
    // name, value, name, value, ...
    public final ArrayList<String> namesAndValues = new ArrayList<>();

    public HeadersBuilder(int unused) {
    }

    public void removeAll(String name) {
        // The name matches case-insensitively. The loop assumes the list holds whole pairs, so
        // even indexes are names.
        for (int i = 0; i < namesAndValues.size(); ) {
            if (name.equalsIgnoreCase(namesAndValues.get(i))) {
                // Removing at i twice drops the name and then its value. i stays put so the pair
                // that slides into place is checked next.
                namesAndValues.remove(i);
                namesAndValues.remove(i);
            } else {
                i += 2;
            }
        }
    }
}
