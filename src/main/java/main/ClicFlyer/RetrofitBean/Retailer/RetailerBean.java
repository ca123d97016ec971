/*
 * Describes one retailer as Gson builds it from JSON: address, English and local names and
 * descriptions, a logo, counts and flags, display icons, tabs and group memberships.
 * RetailerBeanRetrofit holds a list of these under its data key. It is Serializable, so its nested
 * RetailerTabsBean and GroupList types also implement Serializable. Most fields are boxed or lists
 * that stay null when their key is missing. The exceptions are defaultTabId, which falls back to
 * 0, and the two flags, which have no default. Callers must check for null before unboxing or
 * iterating.
 */
package main.ClicFlyer.RetrofitBean.Retailer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import main.ClicFlyer.Bean.DisplayIcon;

public class RetailerBean implements Serializable {
    @SerializedName("Address")
    @Expose
    private String address;
    /**
     * Typed as Object, so Gson stores whatever its default mapping yields for the JSON value (a
     * string, number, map or list), and callers must check the type before casting.
     */
    @SerializedName("CreatedOn")
    @Expose
    private Object createdOn;
    @SerializedName("Description_en")
    @Expose
    private String descriptionEn;
    @SerializedName("Description_local")
    @Expose
    private String descriptionLocal;
    @SerializedName("Favoriteid")
    @Expose
    private Integer favoriteid;
    @SerializedName("Flyers")
    @Expose
    private Integer flyers;
    @SerializedName("Id")
    @Expose
    private Integer id;
    /**
     * Backs two getter pairs, getIsNew/setIsNew and getNew/setNew, and both pairs read and write
     * this same field.
     */
    @SerializedName("IsNew")
    @Expose
    private Boolean isNew;
    @SerializedName("Logo")
    @Expose
    private String logo;
    @SerializedName("Name_en")
    @Expose
    private String nameEn;
    @SerializedName("Name_local")
    @Expose
    private String nameLocal;

    /**
     * Null until set; Gson replaces it only when the DisplayIcon key is present.
     */
    @SerializedName("DisplayIcon")
    @Expose
    private List<DisplayIcon> displayIcon = null;
    /**
     * Kept as raw text; any date handling needs parsing by the caller.
     */
    @SerializedName("LastFlyerStartDate")
    @Expose
    private String LastFlyerStartDate;

    @SerializedName("IsBuyOnline")
    @Expose
    private Boolean IsBuyOnline;

    /**
     * Filled from the key RetailerTablList, spelled as it stands; renaming the key string would
     * stop Gson from filling this list.
     */
    @SerializedName("RetailerTablList")
    @Expose
    private ArrayList<RetailerTabsBean> retailerTabsBeans = null;


    @SerializedName("RetailerGroupList")
    @Expose
    private List<GroupList> retailerGroupList = null;



    /**
     * A primitive int, so a response without DefaultTabId gives 0 rather than null.
     */
    @SerializedName("DefaultTabId")
    @Expose
    private int defaultTabId;


    /**
     * Returns the boxed flag, which is null when IsBuyOnline was absent, so unboxing it directly
     * in a condition can throw.
     */
    public Boolean getBuyOnline() {
        return IsBuyOnline;
    }

    public void setBuyOnline(Boolean buyOnline) {
        IsBuyOnline = buyOnline;
    }

    public ArrayList<RetailerTabsBean> getRetailerTabsBeans() {
        return retailerTabsBeans;
    }

    public void setRetailerTabsBeans(ArrayList<RetailerTabsBean> retailerTabsBeans) {
        this.retailerTabsBeans = retailerTabsBeans;
    }


    public String getAddress() {
        return address;
    }

    public Object getCreatedOn() {
        return createdOn;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public String getDescriptionLocal() {
        return descriptionLocal;
    }

    public List<DisplayIcon> getDisplayIcon() {
        return displayIcon;
    }

    public Integer getFavoriteid() {
        return favoriteid;
    }

    public Integer getFlyers() {
        return flyers;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getIsNew() {
        return isNew;
    }

    public String getLastFlyerStartDate() {
        return LastFlyerStartDate;
    }

    public String getLogo() {
        return logo;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameLocal() {
        return nameLocal;
    }

    /**
     * Second accessor for isNew that returns the same value as getIsNew.
     */
    public Boolean getNew() {
        return isNew;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreatedOn(Object createdOn) {
        this.createdOn = createdOn;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public void setDescriptionLocal(String descriptionLocal) {
        this.descriptionLocal = descriptionLocal;
    }

    public void setDisplayIcon(List<DisplayIcon> displayIcon) {
        this.displayIcon = displayIcon;
    }

    public void setFavoriteid(Integer favoriteid) {
        this.favoriteid = favoriteid;
    }

    public void setFlyers(Integer flyers) {
        this.flyers = flyers;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }

    public void setLastFlyerStartDate(String lastFlyerStartDate) {
        LastFlyerStartDate = lastFlyerStartDate;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setNameLocal(String nameLocal) {
        this.nameLocal = nameLocal;
    }

    /**
     * Writes the same field as setIsNew, so either setter changes what both getters return.
     */
    public void setNew(Boolean aNew) {
        isNew = aNew;
    }

    /**
     * Reads IsShowTabHeader, which is declared further down; it stays null if the JSON omits the
     * key.
     */
    public Boolean getShowTabHeader() {
        return IsShowTabHeader;
    }

    public void setShowTabHeader(Boolean showTabHeader) {
        IsShowTabHeader = showTabHeader;
    }

    @SerializedName("IsShowTabHeader")
    @Expose
    private Boolean IsShowTabHeader;


    /**
     * Null when RetailerGroupList is absent; otherwise a list of group ids for this retailer.
     */
    public List<GroupList> getRetailerGroupList() {
        return retailerGroupList;
    }

    public void setRetailerGroupList(List<GroupList> retailerGroupList) {
        this.retailerGroupList = retailerGroupList;
    }

    public int getDefaultTabId() {
        return defaultTabId;
    }

    public void setDefaultTabId(int defaultTabId) {
        this.defaultTabId = defaultTabId;
    }

}
