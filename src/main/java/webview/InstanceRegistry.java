package webview;

import java.util.IdentityHashMap;

// Pigeon instance manager: instance -> id by identity, ids from 0 (nothing is removed).
public class InstanceRegistry {
    final IdentityHashMap<Object, Long> ids = new IdentityHashMap<>();

    public void add(Object instance) {
        ids.putIfAbsent(instance, (long) ids.size());
    }

    public boolean contains(Object instance) {
        return ids.containsKey(instance);
    }

    public Long identifierOf(Object instance) {
        return ids.get(instance);
    }
}
