/*
 * Aggregates the customer settings response body: the subscription products, the customer
 * settings, a count, the tab list and the subscription check result. Gson maps each nested object
 * through its own class, and access is only through plain getters and setters.
 */
package main.ClicFlyer.Bean.customerSetting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * * Creates Pojo class for below values are receiving from api
 * * Variable are as below,appproducts,customerdata,shoppingListCount,tabdata,verifysubscription
 **/

public class Data {

    @SerializedName("appproducts")
    @Expose
    private Appproducts appproducts;
    @SerializedName("customerdata")
    @Expose
    private Customerdata customerdata;
    /**
     * The JSON key is shoppingListCount while the field and accessors say shoppingCartCount; the
     * annotation alone keeps the mapping, so the field can be renamed only if the annotation
     * stays.
     */
    @SerializedName("shoppingListCount")
    @Expose
    private Integer shoppingCartCount;
    /**
     * Null when the key is absent, not an empty list, so check before iterating.
     */
    @SerializedName("tabdata")
    @Expose
    private List<Tabdatum> tabdata = null;
    @SerializedName("verifysubscription")
    @Expose
    private Verifysubscription verifysubscription;

    public Appproducts getAppproducts() {
        return appproducts;
    }

    public Customerdata getCustomerdata() {
        return customerdata;
    }

    public Integer getShoppingCartCount() {
        return shoppingCartCount;
    }

    public List<Tabdatum> getTabdata() {
        return tabdata;
    }

    public Verifysubscription getVerifysubscription() {
        return verifysubscription;
    }

    public void setAppproducts(Appproducts appproducts) {
        this.appproducts = appproducts;
    }

    public void setCustomerdata(Customerdata customerdata) {
        this.customerdata = customerdata;
    }

    public void setShoppingCartCount(Integer shoppingCartCount) {
        this.shoppingCartCount = shoppingCartCount;
    }

    public void setTabdata(List<Tabdatum> tabdata) {
        this.tabdata = tabdata;
    }

    public void setVerifysubscription(Verifysubscription verifysubscription) {
        this.verifysubscription = verifysubscription;
    }
}
