/*
 * Interface with a single method, execute, taking no arguments and returning nothing.
 */
package app.billing;

public interface Action {
    void execute();
}
