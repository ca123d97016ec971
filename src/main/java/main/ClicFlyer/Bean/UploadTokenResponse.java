/*
 * Carries the fields of one JSON response that Gson maps through explicit key names, each marked
 * @Expose, with plain accessors and no logic.
 */
package main.ClicFlyer.Bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadTokenResponse {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The four segment fields are independent strings; nothing here joins, orders or checks them.
     */
    @SerializedName("segment1")
    @Expose
    private String segment1;
    @SerializedName("segment2")
    @Expose
    private String segment2;
    @SerializedName("segment3")
    @Expose
    private String segment3;
    @SerializedName("segment4")
    @Expose
    private String segment4;
    /**
     * The count is kept as a String, not a number, so any arithmetic needs it parsed first.
     */
    @SerializedName("shoppingcartcount")
    @Expose
    private String shoppingcartcount;
    /**
     * This is a boxed Integer, so a missing key leaves null, and assigning the getter's result to
     * an int would then throw NullPointerException.
     */
    @SerializedName("customerrunningId")
    @Expose
    private Integer customerrunningId;
    /**
     * Stored as the raw string; nothing in this class parses it into a time value.
     */
    @SerializedName("accountcreatedtime")
    @Expose
    private String accountcreatedtime;

    public String getAccountcreatedtime() {
        return accountcreatedtime;
    }

    public void setAccountcreatedtime(String accountcreatedtime) {
        this.accountcreatedtime = accountcreatedtime;
    }



    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSegment1() {
        return segment1;
    }

    public void setSegment1(String segment1) {
        this.segment1 = segment1;
    }

    public String getSegment2() {
        return segment2;
    }

    public void setSegment2(String segment2) {
        this.segment2 = segment2;
    }

    public String getSegment3() {
        return segment3;
    }

    public void setSegment3(String segment3) {
        this.segment3 = segment3;
    }

    public String getSegment4() {
        return segment4;
    }

    public void setSegment4(String segment4) {
        this.segment4 = segment4;
    }

    public String getShoppingcartcount() {
        return shoppingcartcount;
    }

    public void setShoppingcartcount(String shoppingcartcount) {
        this.shoppingcartcount = shoppingcartcount;
    }

    public Integer getCustomerrunningId() {
        return customerrunningId;
    }

    public void setCustomerrunningId(Integer customerrunningId) {
        this.customerrunningId = customerrunningId;
    }

}
