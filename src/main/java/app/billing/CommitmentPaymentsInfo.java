/*
 * Reads two payment counts from a JSON object into locals only, so an instance keeps no state.
 */
package app.billing;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommitmentPaymentsInfo {
    public CommitmentPaymentsInfo(JSONObject object) throws JSONException {
        // getInt throws JSONException if the key is missing or not numeric, while optInt below
        // falls back to 0.
        int commitmentPaymentsCount = object.getInt("commitmentPaymentsCount");
        int subsequentCommitmentPaymentsCount = object.optInt("subsequentCommitmentPaymentsCount");
    }
}
