package main.ClicFlyer.RetrofitBean.Retailer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Models a response that carries only filter options, with a code and a message. The list under
 * retailerFilterGroupList is read and written through getFilterBeans and setFilterBeans.
 */
public class RetailerFilterResponse {

    @SerializedName("retailerFilterGroupList")
    @Expose
    private ArrayList<FilterBean> retailerFilterGroupList=new ArrayList<>();;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("message")
    @Expose
    private String message;

    public Integer getCode() {
        return code;
    }

    public ArrayList<FilterBean> getFilterBeans() {
        return retailerFilterGroupList;
    }

    public String getMessage() {
        return message;
    }


    public void setCode(Integer code) {
        this.code = code;
    }

    public void setFilterBeans(ArrayList<FilterBean> filterBeans) {
        this.retailerFilterGroupList = filterBeans;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
