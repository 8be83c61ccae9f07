/*
 * Builds a Price that carries only a currency string: newBuilder starts an empty builder,
 * setCurrency chains, and build refuses to finish until a currency is set.
 */
package app.billing;

public final class Price {
    public final String currency;

    /**
     * The Discount argument is ignored; the currency is copied from the builder here, so later
     * builder changes leave this Price untouched.
     */
    public Price(PriceBuilder builder, Discount discount) {
        this.currency = PriceBuilder.getCurrency(builder);
    }

    public static PriceBuilder newBuilder() {
        return new PriceBuilder(null);
    }

    public final String getCurrency() {
        return this.currency;
    }

    public static class PriceBuilder {
        public String currency;

        /**
         * The Account argument is ignored; newBuilder passes null.
         */
        public PriceBuilder(Account account) {
        }

        public static String getCurrency(PriceBuilder builder) {
            String currency = builder.currency;
            return currency;
        }

        /**
         * Throws IllegalArgumentException while currency is still null; otherwise each call
         * returns a new Price.
         */
        public Price build() {
            if (this.currency != null) {
                return new Price(this, null);
            }

            throw new IllegalArgumentException("Product type must be set");
        }

        public PriceBuilder setCurrency(String currency) {
            this.currency = currency;
            return this;
        }
    }
}
