/*
 * Describes one retailer tab, an id and a name, that Gson builds from JSON. Android can pass it
 * between components as a Parcelable, and it can also go through Java serialization. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order: a presence byte, then
 * the id if present, then the name. For id 7 and name X the parcel holds byte 1, int 7, string X;
 * for a null id it holds byte 0, then the name.
 */
package main.ClicFlyer.RetrofitBean.Retailer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RetailerTabsBean  implements Parcelable, Serializable {


    /**
     * Android calls this to rebuild a tab from a Parcel and to allocate typed arrays of tabs.
     */
    public static final Parcelable.Creator<RetailerTabsBean> CREATOR = new Parcelable.Creator<RetailerTabsBean>() {
        @Override
        public RetailerTabsBean createFromParcel(Parcel source) {
            return new RetailerTabsBean(source);
        }

        @Override
        public RetailerTabsBean[] newArray(int size) {
            return new RetailerTabsBean[size];
        }
    };
    @SerializedName("RetailerTabId")
    @Expose
    private Integer retailerTabId;
    @SerializedName("RetailerTabName")
    @Expose
    private String retailerTabName;

    protected RetailerTabsBean(Parcel in) {
        // A zero byte marks a null id, so the int is read only when the byte is non-zero; this
        // keeps the read position in step with writeToParcel.
        if (in.readByte() == 0) {
            retailerTabId = null;
        } else {
            retailerTabId = in.readInt();
        }
        retailerTabName = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no content flags apply to an id and a name.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the presence byte first because a Parcel int cannot carry null; the constructor
        // relies on this order.
        if (retailerTabId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(retailerTabId);
        }
        dest.writeString(retailerTabName);
    }

    public Integer getRetailerTabId() {
        return retailerTabId;
    }

    public String getRetailerTabName() {
        return retailerTabName;
    }


    public void setRetailerTabId(Integer retailerTabId) {
        this.retailerTabId = retailerTabId;
    }

    public void setRetailerTabName(String retailerTabName) {
        this.retailerTabName = retailerTabName;
    }


}
