/*
 * Single-method callback that receives a Result typed by the same T.
 */
package api.dispatch;

public interface ResultCallback<T> {
    void deliver(Result<T> result);
}
