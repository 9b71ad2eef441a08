// Stand-in for the maker's JSON library: wraps plain Java values (lists, ordered maps, strings, numbers).
package org.braledex.json;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.LinkedHashMap;
import java.util.Map;

public final class JsonValue {
    private final Object object;

    private JsonValue(Object object) {
        this.object = object;
    }

    public static JsonValue json(Object object) {
        return new JsonValue(object);
    }

    @SafeVarargs
    public static Map<String, Object> object(Map.Entry<String, Object>... fields) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> field : fields) {
            map.put(field.getKey(), field.getValue());
        }
        return map;
    }

    public static Map.Entry<String, Object> field(String key, Object value) {
        return new SimpleImmutableEntry<>(key, value);
    }

    /** Renders the wrapped value. */
    @Override
    public String toString() {
        return String.valueOf(object);
    }
}
