package main.ClicFlyer.Bean.customerSetting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * * Creates Pojo class for below values are receiving from api
 * * Variable are as below,FreeTrial,IsActive
 **/

public class Verifysubscription {

    /**
     * Both flags are boxed Booleans and are null when the server omits them; handle null
     * explicitly before unboxing.
     */
    @SerializedName("FreeTrial")
    @Expose
    private Boolean freeTrial;
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;

    public Boolean getFreeTrial() {
        return freeTrial;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setFreeTrial(Boolean freeTrial) {
        this.freeTrial = freeTrial;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }
}
