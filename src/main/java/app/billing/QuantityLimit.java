/*
 * Requires both quantity keys in a JSON object, throwing JSONException if either is missing or
 * non-numeric; neither value is kept.
 */
package app.billing;

import org.json.JSONException;
import org.json.JSONObject;

public final class QuantityLimit {
    public QuantityLimit(JSONObject object) throws JSONException {
        int maximumQuantity = object.getInt("maximumQuantity");
        int remainingQuantity = object.getInt("remainingQuantity");
    }
}
