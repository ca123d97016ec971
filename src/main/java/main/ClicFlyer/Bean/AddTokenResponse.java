/*
 * Holds the reply to a token request: a message, an account creation time, a customer running id,
 * a shopping-cart count and four segment strings, read and written through plain accessors.
 */
package main.ClicFlyer.Bean;

public class AddTokenResponse {
    private String accountcreatedtime;
    /**
     * A primitive int, so a value that is never set reads as 0 rather than null; the same holds
     * for shoppingcartcount.
     */
    private int customerrunningId;
    private String message;
    private String segment1;
    private String segment2;
    private String segment3;
    private String segment4;
    private int shoppingcartcount;

    public String getAccountcreatedtime() {
        return this.accountcreatedtime;
    }

    public int getCustomerrunningId() {
        return this.customerrunningId;
    }

    public String getMessage() {
        return this.message;
    }

    public String getSegment1() {
        return this.segment1;
    }

    public String getSegment2() {
        return this.segment2;
    }

    public String getSegment3() {
        return this.segment3;
    }

    public String getSegment4() {
        return this.segment4;
    }

    public int getShoppingcartcount() {
        return this.shoppingcartcount;
    }

    public void setAccountcreatedtime(String accountcreatedtime) {
        this.accountcreatedtime = accountcreatedtime;
    }

    public void setCustomerrunningId(int customerrunningId) {
        this.customerrunningId = customerrunningId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSegment1(String segment1) {
        this.segment1 = segment1;
    }

    public void setSegment2(String segment2) {
        this.segment2 = segment2;
    }

    public void setSegment3(String segment3) {
        this.segment3 = segment3;
    }

    public void setSegment4(String segment4) {
        this.segment4 = segment4;
    }

    public void setShoppingcartcount(int shoppingcartcount) {
        this.shoppingcartcount = shoppingcartcount;
    }
}
