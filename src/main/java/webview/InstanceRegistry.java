package webview;

import java.util.IdentityHashMap;

// Pigeon instance manager: instance -> id by identity, ids from 0 (nothing is removed).
public class InstanceRegistry {
    final IdentityHashMap<Object, Long> ids = new IdentityHashMap<>();

    public long add(Object instance) {
        Long id = ids.get(instance);
        if (id == null) ids.put(instance, id = (long) ids.size());
        return id;
    }

    public boolean contains(Object instance) {
        return ids.containsKey(instance);
    }

    public Long identifierOf(Object instance) {
        return ids.get(instance);
    }
}
