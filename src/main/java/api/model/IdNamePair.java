/*
 * Immutable pair of non-null id and name strings, hashed over both fields.
 */
package api.model;

import java.util.Arrays;

public class IdNamePair {
    public final String id;
    public final String name;

    public IdNamePair(String id, String name) {
        // Both arguments are checked in order, so a null id is reported before name is checked.
        if (id == null) {
            throw new IllegalArgumentException("Required value for 'id' is null");
        }
        this.id = id;
        if (name == null) {
            throw new IllegalArgumentException("Required value for 'name' is null");
        }
        this.name = name;
    }

    @Override
    public int hashCode() {
        // Hashes id then name in that order, so swapping the two values generally changes the
        // result.
        return Arrays.hashCode(new Object[]{this.id, this.name});
    }
}
