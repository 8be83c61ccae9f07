/*
 * Converts a value to another type, with access to the related billing response.
 */
package app.callback;

import app.result.BillingResponse;

public interface Converter<T, V> {

    V convert(T value, BillingResponse<?> billingResponse);
}
