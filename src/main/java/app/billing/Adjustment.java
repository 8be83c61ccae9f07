/*
 * Declares an empty class that, not being final, may be subclassed.
 */
package app.billing;

public class Adjustment {
}
