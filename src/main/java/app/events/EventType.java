/*
 * Names the kinds of event a BusEvent can carry, so observers can tell events apart by this value.
 */
package app.events;

public enum EventType {
    orb_keyup,
    orb_search,
    orb_refresh,
    orb_options,
    subtitle,
    refresh_menu
}
