/*
 * Copies the collection into a new list in iteration order and returns a read-only view of that
 * copy.
 */
package collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CollectionUtil {
    public static List toList(Collection c) {
        return Collections.unmodifiableList(new ArrayList(c));
    }
}
