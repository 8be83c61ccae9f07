/*
 * Builds an OptionSet by passing the given name and option map straight to its constructor.
 */
package app.keys;

import java.util.Map;

public class OptionSetFactory {
    public OptionSet create(String name, Map<String, String> options) {
        return new OptionSet(name, options);
    }
}
