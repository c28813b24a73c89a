package collections;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ListUtils {
    // A fixed-size view of items.
    public static List listOf(Object... items) {
        return items.length == 0 ? Collections.emptyList() : Arrays.asList(items);
    }
}
