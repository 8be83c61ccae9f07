/*
 * Builds a Product that carries only a product type string: newBuilder starts an empty builder,
 * setProductType chains, and build refuses to finish until the type is set.
 */
package app.billing;

public final class Product {
    public final String product;

    /**
     * The Tax argument is ignored; the type is copied from the builder here, so later builder
     * changes leave this Product untouched.
     */
    public Product(ProductBuilder builder, Tax tax) {
        this.product = ProductBuilder.getProductType(builder);
    }

    public static ProductBuilder newBuilder() {
        return new ProductBuilder(null);
    }

    public final String getProduct() {
        return this.product;
    }


    public static class ProductBuilder {
        public String productType;

        /**
         * The Fee argument is ignored; newBuilder passes null.
         */
        public ProductBuilder(Fee fee) {
        }

        public static String getProductType(ProductBuilder builder) {
            String productType = builder.productType;
            return productType;
        }

        /**
         * Throws IllegalArgumentException while productType is still null; otherwise each call
         * returns a new Product.
         */
        public Product build() {
            if (this.productType != null) {
                return new Product(this, null);
            }

            throw new IllegalArgumentException("Product type must be set");
        }

        public ProductBuilder setProductType(String productType) {
            this.productType = productType;
            return this;
        }
    }
}
