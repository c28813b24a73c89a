package collections;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

// AbstractMap gives an immutable map (put throws) that equals any empty map.
public class EmptyMap extends AbstractMap {
    public static final EmptyMap INSTANCE = new EmptyMap();

    @Override
    public Set entrySet() {
        return Collections.emptySet();
    }
}
