package app.billing;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Product, type and offer token read from a purchase JSON object.
 */
public final class ProductPurchaseInfo {
    /**
     * ID of the product.
     */
    public final String productId;

    /**
     * Type of the product.
     */
    public final String productType;

    /**
     * The offer token, or null when the JSON has none.
     */
    public final String offerToken;

    public ProductPurchaseInfo(JSONObject json, PurchaseExtras extras) {
        this.productId = json.optString("productId");
        this.productType = json.optString("productType");
        String offerToken = json.optString("offerToken");
        // optString returns an empty string for a missing key, so an absent or empty offer token
        // is stored as null rather than "".
        this.offerToken = offerToken.isEmpty() ? null : offerToken;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProductPurchaseInfo)) return false;
        ProductPurchaseInfo that = (ProductPurchaseInfo) o;
        // The offer token may be null, so it is compared by reference first and only dereferenced
        // when non-null; two null tokens count as equal.
        return productId.equals(that.productId)
            && productType.equals(that.productType)
            && (offerToken == that.offerToken ||
            (offerToken != null && offerToken.equals(that.offerToken)));
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode tolerates the null offer token, keeping hashCode consistent with equals.
        return Arrays.hashCode(new Object[] {productId, productType, offerToken });
    }

    @Override
    public final String toString() {
        return String.format(
                "{id: %s, type: %s, offer token: %s}", productId, productType, offerToken);
    }
}
