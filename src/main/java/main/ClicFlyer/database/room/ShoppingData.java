/*
 * Room entity for shopCart: one row per caller-chosen id holding JSON text in the data column and
 * an int isUpdated flag.
 */
package main.ClicFlyer.database.room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "shopCart")
public class ShoppingData {

    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name="id")
    int id;

    @ColumnInfo(name="isUpdated")
    int isUpdated;

    @ColumnInfo(name="data")
    String jsonData;


    /**
     * Constructor Room uses when reading rows, with arguments in the order id, data, isUpdated.
     */
    public ShoppingData(int id, String jsonData,int isUpdated) {
        this.id = id;
        this.jsonData = jsonData;
        this.isUpdated = isUpdated;
    }

    @Ignore
    public ShoppingData(String jsonData,int isUpdated) {
        this.jsonData = jsonData;
        this.isUpdated = isUpdated;
    }

    public int getId() {
        return id;
    }

    public int getIsUpdated() {
        return isUpdated;
    }

    public String getJsondata() {
        return jsonData;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }

    public void setJsondata(String jsonData) {
        this.jsonData = jsonData;
    }
}
