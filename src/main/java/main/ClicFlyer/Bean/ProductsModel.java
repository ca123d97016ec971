/*
 * Gson-mapped response listing products by id, together with the currently subscribed product and
 * the device type of that subscription; the accessors only read and replace fields.
 */
package main.ClicFlyer.Bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductsModel {

    @Expose
    @SerializedName("CurrentSubscribedProductId")
    private String currentSubscribedProductId;
    /**
     * The JSON key is literally "$id", so this field is filled from that key, not from "Id".
     */
    @Expose
    @SerializedName("$id")
    private String id;
    @Expose
    @SerializedName("CurrentSubscriptionDeviceType")
    private String subscriptionDeviceType;
    /**
     * Stays null when the key is absent from the JSON, so callers must check before iterating; an
     * empty JSON array yields an empty list instead.
     */
    @Expose
    @SerializedName("Products")
    private List<String> products = null;

    public String getCurrentSubscribedProductId() {
        return currentSubscribedProductId;
    }

    public String getId() {
        return id;
    }

    public List<String> getProducts() {
        return products;
    }

    public String getSubscriptionDeviceType() {
        return subscriptionDeviceType;
    }

    public void setCurrentSubscribedProductId(String currentSubscribedProductId) {
        this.currentSubscribedProductId = currentSubscribedProductId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProducts(List<String> products) {
        this.products = products;
    }

    public void setSubscriptionDeviceType(String subscriptionDeviceType) {
        this.subscriptionDeviceType = subscriptionDeviceType;
    }

}
