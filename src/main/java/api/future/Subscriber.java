/*
 * Registers a receiver that is later handed values wrapped as Supplier instances.
 */
package api.future;

public interface Subscriber<T> {
    void subscribe(Receiver<T> receiver);

    public interface Receiver<T> {
        void onValue(Supplier<T> value);
    }
}
