package app.cache.serializer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Set;

import app.cache.CacheEntry;

/**
 * Writes values as JSON. A collection is read back as a list (or a set) of its element class.
 */
public class GsonValueSerializer implements ValueSerializer {

    private final Gson gson;

    public GsonValueSerializer(Gson gson) {
        this.gson = gson;
    }

    @Override
    public <T> String serialize(T value) {
        if (value == null) {
            return null;
        }
        return gson.toJson(value);
    }

    @Override
    public Object deserialize(String content, CacheEntry entry) {
        if (entry.kind == CacheEntry.SECOND_FLAG_CHAR) {
            // Any Set reads back as Gson's default Set and any other collection as a List. For
            // example, a stored LinkedList comes back as a List, not a LinkedList.
            Class raw = Set.class.isAssignableFrom(entry.valueClass) ? Set.class : List.class;
            return gson.fromJson(content, TypeToken.getParameterized(raw, entry.elementClass).getType());
        }
        // A Map is not a Collection, so it comes here and reads back without its value types. For
        // example, Integer values return as Double.
        return gson.fromJson(content, entry.valueClass);
    }
}
