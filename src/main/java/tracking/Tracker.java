package tracking;

/**
 * Usage tracking hooks. This build has no analytics service, so they do nothing.
 */
public class Tracker {

    public static void init() {
    }

    public static void start() {
    }
}
