package app.util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A map from a key to the list of values put under it.
 */
public class ListMultiMap<K, V> extends HashMap<K, ArrayList<V>> {

    /** Adds the value to the key's list, creating the list on first use. */
    public void putValue(K key, V value) {
        ArrayList<V> list = get(key);
        if (list == null) {
            list = new ArrayList<>();
            put(key, list);
        }
        // Duplicates are kept; the list holds every value in put order.
        list.add(value);
    }

    /** Empties every list, then the map. */
    public void clearLists() {
        // Lists are emptied too, so a list a caller still holds from get() ends up empty as well.
        for (ArrayList<V> list : values()) {
            list.clear();
        }
        clear();
    }
}
