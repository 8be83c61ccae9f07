/*
 * Declares one generic operation taking a class token, executor and callback.
 */
package api.dispatch;

import java.util.concurrent.Executor;

public interface Dispatcher {
    <T> void dispatch(Class<T> clazz, Executor executor, ResultCallback<? super T> callback);
}
