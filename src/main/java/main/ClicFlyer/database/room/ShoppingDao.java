/*
 * Declares the shopCart queries: read all rows or one by id, a plain insert, an update matched by
 * primary key, and an insert that replaces a row with the same id.
 */
package main.ClicFlyer.database.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ShoppingDao {
    String TABLE_NAME = "shopCart";

    @Query("select * from " + TABLE_NAME + "")
    public List<ShoppingData> getShopByUSers();

    @Insert
    public void addCart(ShoppingData data);

    @Update
    public void updateCart(ShoppingData data);

    @Query("select * from " + TABLE_NAME + " WHERE id =:userID")
    ShoppingData getShoppingData(int userID);

    /**
     * Returns the row id written; on an id conflict the old row is replaced by this one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertorUpdate(ShoppingData shoppingList);
}
