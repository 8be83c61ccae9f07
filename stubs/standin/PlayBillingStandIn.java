// Stand-in for the Play Store's billing service (J27), which the billing library binds to: a
// local Binder that answers the library's requests (billing supported, product details, owned
// purchases, purchase history, acknowledge) from a product list and a purchase list held here.
// It answers unpaid: nothing is owned until a test's own call to purchase() records a purchase.
package standin;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PlayBillingStandIn extends Binder {

    public static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    public static final String STORE_PACKAGE = "com.android.vending";

    private static final int OK = 0, ITEM_UNAVAILABLE = 4, DEVELOPER_ERROR = 5, ITEM_NOT_OWNED = 8;

    private final Map<String, JSONObject> products = new LinkedHashMap<>();
    private final Map<String, JSONObject> purchases = new LinkedHashMap<>(); // by purchase token

    /** A one-time product on sale (type as the app queries it, e.g. "inapp"), as listed in the store for this app. */
    public synchronized void addProduct(String productId, String type, String title, long priceMicros, String currency) throws Exception {
        JSONObject offer = new JSONObject().put("priceAmountMicros", priceMicros).put("priceCurrencyCode", currency)
                .put("formattedPrice", String.format(java.util.Locale.ROOT, "%.2f %s", priceMicros / 1e6, currency));
        products.put(productId, new JSONObject().put("productId", productId).put("type", type).put("title", title)
                .put("name", title).put("description", title).put("oneTimePurchaseOfferDetails", offer));
    }

    /** Test-only: records a completed purchase of a listed product; returns its purchase token. */
    public synchronized String purchase(String packageName, String productId) throws Exception {
        if (!products.containsKey(productId)) throw new IllegalArgumentException("not on sale: " + productId);
        String token = "token-" + (purchases.size() + 1) + "-" + productId;
        purchases.put(token, new JSONObject().put("orderId", "GPA.standin-" + purchases.size()).put("packageName", packageName)
                .put("productId", productId).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                .put("purchaseToken", token).put("quantity", 1).put("acknowledged", false));
        return token;
    }

    public synchronized boolean isAcknowledged(String token) {
        JSONObject p = purchases.get(token);
        return p != null && p.optBoolean("acknowledged");
    }

    @Override
    protected synchronized boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        data.enforceInterface(DESCRIPTOR);
        int apiVersion = data.readInt();
        String packageName = data.readString();
        String type = data.readString();
        reply.writeNoException();
        try {
            switch (code) {
                case 1: // is billing supported (version, package, type)
                case 10: // the same with extra params
                    reply.writeInt(apiVersion >= 3 && type != null ? OK : DEVELOPER_ERROR);
                    return true;
                case 901: { // product details (version, package, type, {ITEM_ID_LIST}, extras)
                    Bundle query = readBundle(data);
                    ArrayList<String> details = new ArrayList<>();
                    for (String id : query.getStringArrayList("ITEM_ID_LIST")) {
                        JSONObject product = products.get(id);
                        if (product != null && type.equals(product.getString("type"))) details.add(product.toString());
                    }
                    Bundle result = response(OK);
                    result.putStringArrayList("DETAILS_LIST", details);
                    writeBundle(reply, result);
                    return true;
                }
                case 11: // owned purchases (version, package, type, continuation token, extras)
                case 9: { // purchase history: every purchase of this package stays in it
                    Bundle result = response(OK);
                    ArrayList<String> ids = new ArrayList<>(), jsons = new ArrayList<>(), signatures = new ArrayList<>();
                    for (JSONObject p : purchases.values()) {
                        JSONObject product = products.get(p.getString("productId"));
                        if (p.getString("packageName").equals(packageName) && product != null && type.equals(product.getString("type"))) {
                            ids.add(p.getString("productId"));
                            jsons.add(p.toString());
                            signatures.add(""); // the stand-in signs nothing
                        }
                    }
                    result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ids);
                    result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", jsons);
                    result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
                    writeBundle(reply, result);
                    return true;
                }
                case 902: { // acknowledge (version, package, purchase token, extras)
                    JSONObject p = purchases.get(type);
                    if (p != null) p.put("acknowledged", true);
                    writeBundle(reply, response(p != null ? OK : ITEM_NOT_OWNED));
                    return true;
                }
                case 5: // consume (version, package, token): one-time premium is never consumed
                    reply.writeInt(ITEM_NOT_OWNED);
                    return true;
                default: // buying, subscriptions: not offered by this stand-in
                    writeBundle(reply, response(ITEM_UNAVAILABLE));
                    return true;
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        bundle.putString("DEBUG_MESSAGE", code == OK ? "" : "billing stand-in: code " + code);
        return bundle;
    }

    private static Bundle readBundle(Parcel data) {
        return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
    }

    private static void writeBundle(Parcel reply, Bundle bundle) {
        reply.writeInt(1);
        bundle.writeToParcel(reply, 0);
    }
}
