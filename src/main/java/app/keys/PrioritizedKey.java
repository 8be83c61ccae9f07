/*
 * Immutable pairing of a string key with an integer priority, readable through public final fields
 * or getters.
 */
package app.keys;

public class PrioritizedKey {
    public final String key;
    public final int priority;

    /**
     * Priority comes first here, the reverse of the field order.
     */
    public PrioritizedKey(int priority, String key) {
        this.priority = priority;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public int getPriority() {
        return priority;
    }
}
