/*
 * Holds one brand's id and its English and local names, plus a checkedstatus flag that starts
 * false and changes only through its setter.
 */
package main.ClicFlyer.Bean;

public class BrandBean {
    /**
     * Field names keep their capitals and underscores, so any mapping by field name depends on
     * that exact spelling.
     */
    private String Id;
    private String Name_en;
    private String Name_local;
    private boolean checkedstatus;

    public String getId() {
        return this.Id;
    }

    public String getName_en() {
        return this.Name_en;
    }

    public String getName_local() {
        return this.Name_local;
    }

    public boolean isCheckedstatus() {
        return this.checkedstatus;
    }

    public void setCheckedstatus(boolean checkedstatus) {
        this.checkedstatus = checkedstatus;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setName_en(String Name_en) {
        this.Name_en = Name_en;
    }

    public void setName_local(String Name_local) {
        this.Name_local = Name_local;
    }
}
