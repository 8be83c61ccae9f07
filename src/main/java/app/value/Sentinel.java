/*
 * Stateless class with one shared instance, usable as a marker object.
 */
package app.value;

public final class Sentinel {

    public static final Sentinel INSTANCE = new Sentinel();
}
