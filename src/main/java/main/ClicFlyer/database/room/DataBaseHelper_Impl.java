/*
 * Implements the abstract database. It builds the SQLite open helper whose callbacks create, drop
 * and validate the single shopCart table, tracks changes to that table, and hands out one lazily
 * made ShoppingDao_Impl. When an existing file is opened, Room compares the stored identity hash
 * and runs onValidateSchema. The table layout here must therefore match the ShoppingData entity,
 * or opening fails. A destructive migration runs dropAllTables and then createAllTables.
 */
package main.ClicFlyer.database.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DataBaseHelper_Impl extends DataBaseHelper {
  // Volatile so the unlocked null check in shoppingDao() sees a DAO that another thread has fully
  // built.
  private volatile ShoppingDao _shoppingDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate version, 1, matches @Database(version = 1). The two hash strings at the end are
    // compared with the hash stored in room_master_table when an existing file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Mirrors ShoppingData: id is the NOT NULL primary key, data may be null, and isUpdated is
        // a NOT NULL integer.
        db.execSQL("CREATE TABLE IF NOT EXISTS `shopCart` (`id` INTEGER NOT NULL, `data` TEXT, `isUpdated` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash that later opens compare, so a schema change without a version
        // bump is detected.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1a7c6b23a7cda678c55bdbf05f425cb1')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `shopCart`");
        // Tells registered callbacks that the data was wiped by a destructive migration.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The connection is kept before tracker setup and callbacks run, so the database is usable
        // inside them.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Expected layout: id has primary-key position 1, the other columns have 0 (not part of
        // the key), and there are no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsShopCart = new HashMap<String, TableInfo.Column>(3);
        _columnsShopCart.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopCart.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopCart.put("isUpdated", new TableInfo.Column("isUpdated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShopCart = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShopCart = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShopCart = new TableInfo("shopCart", _columnsShopCart, _foreignKeysShopCart, _indicesShopCart);
        final TableInfo _existingShopCart = TableInfo.read(db, "shopCart");
        // Any difference, such as a changed column type or nullability, fails the open with a
        // message listing both the expected and found layouts.
        if (! _infoShopCart.equals(_existingShopCart)) {
          return new RoomOpenHelper.ValidationResult(false, "shopCart(main.ClicFlyer.database.room.ShoppingData).\n"
                  + " Expected:\n" + _infoShopCart + "\n"
                  + " Found:\n" + _existingShopCart);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1a7c6b23a7cda678c55bdbf05f425cb1", "73955ca7970b13be9d8bc2fc94d70e68");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only shopCart is watched, so writes to it invalidate observers of queries that read that
    // table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "shopCart");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, so callers must run this on a background thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `shopCart`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, a full WAL checkpoint writes changes into the main file and
      // VACUUM then shrinks it. VACUUM is skipped while an outer transaction is still open,
      // because SQLite rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ShoppingDao.class, ShoppingDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations are declared, so a version change falls back to the destructive rebuild
    // set in DataBaseHelper.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public ShoppingDao shoppingDao() {
    // Double-checked locking: once the DAO exists the lock is skipped, and the second check inside
    // the lock stops two racing threads from each creating one.
    if (_shoppingDao != null) {
      return _shoppingDao;
    } else {
      synchronized(this) {
        if(_shoppingDao == null) {
          _shoppingDao = new ShoppingDao_Impl(this);
        }
        return _shoppingDao;
      }
    }
  }
}
