/*
 * Builds a ConsumeParams around a purchase token: newBuilder returns an empty Builder,
 * setPurchaseToken stores the token and returns the builder for chaining, and build checks the
 * token before copying it into a new ConsumeParams through the static setter.
 */
package app.billing;

/**
 * Parameters holding a purchase token.
 */
public final class ConsumeParams {

    public String purchaseToken;

    public ConsumeParams(ConsumeConfig config) {
    }

    public static void setPurchaseToken(ConsumeParams params, String purchaseToken) {
        params.purchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder(null);
    }

    /** The builder for creating {@link ConsumeParams} instance. */
    public static final class Builder {
        public String purchaseToken;

        public Builder(BuilderAccessMarker marker) {
        }

        /**
         * Sets the purchase token.
         */
        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * Creates parameters object.
         */
        public ConsumeParams build() {
            String purchaseToken = this.purchaseToken;
            // A null token makes build throw IllegalArgumentException; an empty string is not null
            // and passes this check.
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            ConsumeParams params = new ConsumeParams(null);
            // The token reaches the new object only through this setter, since the constructor
            // stores nothing.
            ConsumeParams.setPurchaseToken(params, purchaseToken);
            return params;
        }
    }

    /**
     * Returns the purchase token.
     */
    public String getPurchaseToken() {
        return purchaseToken;
    }
}
