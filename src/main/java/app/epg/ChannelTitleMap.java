/*
 * A HashMap from Long keys to String values, with no added behaviour.
 */
package app.epg;

import java.util.HashMap;

public class ChannelTitleMap extends HashMap<Long, String> {

    public ChannelTitleMap() { }
}
