/*
 * Plain holder for a single product id, with no other state or logic.
 */
package main.ClicFlyer.Bean;

public class ProductListModel {
    String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
