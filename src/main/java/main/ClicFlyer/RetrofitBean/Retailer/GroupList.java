/*
 * Wraps the GroupId of one retailer group from JSON; RetailerBean keeps a list of these, and an
 * absent key yields 0.
 */
package main.ClicFlyer.RetrofitBean.Retailer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GroupList implements Serializable {
    @SerializedName("GroupId")
    @Expose
    private int GroupId;

    public int getGroupId() {
        return GroupId;
    }

    public void setGroupId(int groupId) {
        GroupId = groupId;
    }
}
