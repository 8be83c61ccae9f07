package app.util;

import java.util.LinkedList;

/**
 * The most recently used items, newest first, up to a fixed number of entries.
 */
public class RecentList<T> {

    private final LinkedList<T> items = new LinkedList<>();
    private final int capacity;

    /**
     * A capacity of 0 or less keeps every item.
     */
    public RecentList(int capacity) {
        this.capacity = capacity;
    }

    /**
     * Puts the item first; an item already in the list moves to the front instead of repeating.
     */
    public void addRecent(T item) {
        // Null is never stored.
        if (item == null) {
            return;
        }
        // remove() uses equals, so an equal item moves to the front instead of appearing twice.
        items.remove(item);
        items.addFirst(item);
        // e.g. capacity 3 holding [c, b, a]: adding d gives [d, c, b].
        while (capacity > 0 && items.size() > capacity) {
            items.removeLast();
        }
    }

    /**
     * Moves the oldest item to the front and returns it, so repeated calls cycle through the
     * list; null when it is empty.
     */
    public T moveLastToFront() {
        if (items.isEmpty()) {
            return null;
        }
        T last = items.removeLast();
        items.addFirst(last);
        return last;
    }
}
