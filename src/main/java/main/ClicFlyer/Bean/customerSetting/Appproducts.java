/*
 * Carries a customer's subscription state as read from one JSON object: the auto-renew product,
 * the current product with its device type and end date, and a list of product identifiers. Gson
 * fills the fields through the key names in the annotations. The getters and setters only read and
 * write the fields, with no parsing or validation.
 */
package main.ClicFlyer.Bean.customerSetting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * * Creates Pojo class for below values are receiving from api
 * * Variable are as below,AutoRenewProductId,CurrentSubscribedProductId,CurrentSubscriptionDeviceType, CurrentSubscriptionEndDate,Products
 **/
public class Appproducts {

    @SerializedName("AutoRenewProductId")
    @Expose
    private String autoRenewProductId;
    @SerializedName("CurrentSubscribedProductId")
    @Expose
    private String currentSubscribedProductId;
    @SerializedName("CurrentSubscriptionDeviceType")
    @Expose
    private String currentSubscriptionDeviceType;
    /**
     * The end date stays the raw JSON string and nothing here parses it into a date, so any
     * comparison must parse it first.
     */
    @SerializedName("CurrentSubscriptionEndDate")
    @Expose
    private String currentSubscriptionEndDate;
    /**
     * Starts as null and stays null when the key is missing, so callers must check for null before
     * iterating rather than expect an empty list.
     */
    @SerializedName("Products")
    @Expose
    private List<String> products = null;

    public String getAutoRenewProductId() {
        return autoRenewProductId;
    }

    public String getCurrentSubscribedProductId() {
        return currentSubscribedProductId;
    }

    public String getCurrentSubscriptionDeviceType() {
        return currentSubscriptionDeviceType;
    }

    public String getCurrentSubscriptionEndDate() {
        return currentSubscriptionEndDate;
    }

    public List<String> getProducts() {
        return products;
    }

    public void setAutoRenewProductId(String autoRenewProductId) {
        this.autoRenewProductId = autoRenewProductId;
    }

    public void setCurrentSubscribedProductId(String currentSubscribedProductId) {
        this.currentSubscribedProductId = currentSubscribedProductId;
    }

    public void setCurrentSubscriptionDeviceType(String currentSubscriptionDeviceType) {
        this.currentSubscriptionDeviceType = currentSubscriptionDeviceType;
    }

    public void setCurrentSubscriptionEndDate(String currentSubscriptionEndDate) {
        this.currentSubscriptionEndDate = currentSubscriptionEndDate;
    }

    public void setProducts(List<String> products) {
        this.products = products;
    }
}
