/*
 * Gives the app one shared Room database file named shoppingdb that holds ShoppingData rows. It is
 * built on the first call to getDB and reached through shoppingDao(). If the version changes and
 * no migration exists, Room drops and recreates the tables.
 */
package main.ClicFlyer.database.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = ShoppingData.class, exportSchema = false, version = 1)
public abstract class DataBaseHelper extends RoomDatabase {
    private static final String DB_NAME = "shoppingdb";
    private static DataBaseHelper instance;

    /**
     * Synchronized so that two threads calling first cannot each build an instance. The context
     * from the first call is the one used, and later contexts are ignored.
     */
    public static synchronized DataBaseHelper getDB(Context context) {
        if (instance == null)
            instance = Room.databaseBuilder(context, DataBaseHelper.class, DB_NAME)
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build();
        return instance;
    }

    public abstract ShoppingDao shoppingDao();
}
