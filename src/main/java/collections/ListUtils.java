package collections;

import java.util.Arrays;
import java.util.List;

public final class ListUtils {
    // A fixed-size view of items.
    public static List listOf(Object... items) {
        return Arrays.asList(items);
    }
}
