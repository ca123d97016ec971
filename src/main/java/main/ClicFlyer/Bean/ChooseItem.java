/*
 * Represents one selectable item under a subcategory. It holds the item's id, the parent
 * SubCategoryId, English and local names, and a checkstatus flag for whether the item is chosen.
 */
package main.ClicFlyer.Bean;

public class ChooseItem {
    private String Id;
    private String SubCategoryId;
    /**
     * False for a new object until setCheckstatus changes it.
     */
    private boolean checkstatus;
    private String itemname;
    private String itemname_local;

    public String getId() {
        return this.Id;
    }

    public String getItemname() {
        return this.itemname;
    }

    public String getItemname_local() {
        return this.itemname_local;
    }

    public String getSubCategoryId() {
        return this.SubCategoryId;
    }

    public boolean isCheckstatus() {
        return this.checkstatus;
    }

    public void setCheckstatus(boolean checkstatus) {
        this.checkstatus = checkstatus;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public void setItemname_local(String itemname_local) {
        this.itemname_local = itemname_local;
    }

    public void setSubCategoryId(String SubCategoryId) {
        this.SubCategoryId = SubCategoryId;
    }
}
