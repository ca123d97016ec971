/*
 * Holds a country's id and its English and local names as strings, read and written through plain
 * getters and setters.
 */
package main.ClicFlyer.Bean;

public class CountryBean {
    private String Id;
    private String Name_en;
    private String Name_local;

    public String getId() {
        return this.Id;
    }

    public String getName_en() {
        return this.Name_en;
    }

    public String getName_local() {
        return this.Name_local;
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
