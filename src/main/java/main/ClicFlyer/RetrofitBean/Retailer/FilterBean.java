/*
 * Represents one retailer filter option read from JSON: a key, a group id, English and Arabic
 * names, and a selection flag held on the client. RetailerBeanRetrofit and RetailerFilterResponse
 * each hold a list of these.
 */
package main.ClicFlyer.RetrofitBean.Retailer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FilterBean {
    @SerializedName("Filter_Key")
    @Expose
    private String Filter_Key;
    /**
     * A primitive int, so an absent GroupId key reads as 0 and cannot be told apart from a real
     * group 0.
     */
    @SerializedName("GroupId")
    @Expose
    private int GroupId;
    @SerializedName("Name_Ar")
    @Expose
    private String Name_Ar;
    @SerializedName("Name_En")
    @Expose
    private String Name_En;
    /**
     * Has no SerializedName or Expose, so it holds state kept on the client: it starts false on
     * each new object and changes through setSelected.
     */
    private boolean isSelected;

    public String getFilter_Key() {
        return Filter_Key;
    }

    public int getGroupId() {
        return GroupId;
    }

    public String getName_Ar() {
        return Name_Ar;
    }

    public String getName_En() {
        return Name_En;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setFilter_Key(String filter_Key) {
        Filter_Key = filter_Key;
    }

    public void setGroupId(int groupId) {
        GroupId = groupId;
    }

    public void setName_Ar(String name_Ar) {
        Name_Ar = name_Ar;
    }

    public void setName_En(String name_En) {
        Name_En = name_En;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
