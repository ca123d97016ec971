/*
 * Maps a login reply's JSON keys (code, message, message_local, the two counts and userid) onto
 * fields through Gson. The fields are exposed through plain getters and setters.
 */
package main.ClicFlyer.Bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginBean {

    /**
     * code is boxed, so a reply without it leaves null. Comparing getCode() == x against an int
     * literal unboxes and throws NullPointerException on null, while
     * Integer.valueOf(x).equals(getCode()) does not.
     */
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("message_local")
    @Expose
    private String messageLocal;
    @SerializedName("shoppingcartcount")
    @Expose
    private Integer shoppingcartcount;
    @SerializedName("shoppinglistcount")
    @Expose
    private Integer shoppinglistcount;
    /**
     * userid and the two counts are Integer and stay null when their keys are absent.
     */
    @SerializedName("userid")
    @Expose
    private Integer userid;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageLocal() {
        return messageLocal;
    }

    public Integer getShoppingcartcount() {
        return shoppingcartcount;
    }

    public Integer getShoppinglistcount() {
        return shoppinglistcount;
    }

    public Integer getUserid() {
        return userid;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageLocal(String messageLocal) {
        this.messageLocal = messageLocal;
    }

    public void setShoppingcartcount(Integer shoppingcartcount) {
        this.shoppingcartcount = shoppingcartcount;
    }

    public void setShoppinglistcount(Integer shoppinglistcount) {
        this.shoppinglistcount = shoppinglistcount;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }
}
