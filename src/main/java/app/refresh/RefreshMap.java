package app.refresh;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The refresh events registered and not yet handled.
 */
public class RefreshMap extends ConcurrentHashMap<RefreshEvent, Boolean> {
}
