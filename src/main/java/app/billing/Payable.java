/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package app.billing;

public interface Payable {
}
