/*
 * Implements ShoppingDao for the shopCart table on a RoomDatabase. The constructor builds three
 * statement adapters once, and each binds id, the nullable data text and isUpdated in column
 * order. Writes run their adapter inside their own transaction, which is marked successful only
 * after the statement returns. Reads take a pooled RoomSQLiteQuery, map cursor rows to
 * ShoppingData by column name, and close the cursor and release the statement in finally. Every
 * method first asserts it is not inside a suspending transaction.
 */
package main.ClicFlyer.database.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShoppingDao_Impl implements ShoppingDao {
  /**
   * Shared by all adapters and queries; its begin/setSuccessful/end calls bracket every write.
   */
  private final RoomDatabase __db;

  /**
   * ABORT conflict handling makes inserting an id that already exists fail with a constraint
   * exception instead of overwriting the row.
   */
  private final EntityInsertionAdapter<ShoppingData> __insertionAdapterOfShoppingData;

  /**
   * REPLACE conflict handling deletes any row with the same id and writes the new one, which is
   * how insertorUpdate upserts.
   */
  private final EntityInsertionAdapter<ShoppingData> __insertionAdapterOfShoppingData_1;

  /**
   * Update keyed by id; the id is bound twice, once as a SET value and once for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<ShoppingData> __updateAdapterOfShoppingData;

  public ShoppingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShoppingData = new EntityInsertionAdapter<ShoppingData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `shopCart` (`id`,`data`,`isUpdated`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShoppingData value) {
        stmt.bindLong(1, value.getId());
        // A null data string is stored as SQL NULL, which the readers turn back into null through
        // their isNull checks.
        if (value.getJsondata() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJsondata());
        }
        stmt.bindLong(3, value.getIsUpdated());
      }
    };
    this.__insertionAdapterOfShoppingData_1 = new EntityInsertionAdapter<ShoppingData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `shopCart` (`id`,`data`,`isUpdated`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShoppingData value) {
        stmt.bindLong(1, value.getId());
        if (value.getJsondata() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJsondata());
        }
        stmt.bindLong(3, value.getIsUpdated());
      }
    };
    this.__updateAdapterOfShoppingData = new EntityDeletionOrUpdateAdapter<ShoppingData>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `shopCart` SET `id` = ?,`data` = ?,`isUpdated` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShoppingData value) {
        stmt.bindLong(1, value.getId());
        if (value.getJsondata() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJsondata());
        }
        stmt.bindLong(3, value.getIsUpdated());
        // Fourth placeholder is the WHERE id, so entity id 5 runs SET id=5 ... WHERE id=5 and only
        // that row changes.
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public void addCart(ShoppingData shoppingData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // transaction back before the exception propagates.
    try {
      __insertionAdapterOfShoppingData.insert(shoppingData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ShoppingData> getShopByUSers() {
    final String _sql = "select * from shopCart";
    // Zero bind arguments; the pooled query object must be released in finally so it can be
    // reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the order of select * does not matter; a missing column
      // throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfJsondata = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfIsUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdated");
      // Presized from the row count; an empty table yields an empty list, not null.
      final List<ShoppingData> _result = new ArrayList<ShoppingData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ShoppingData _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpJsondata;
        if (_cursor.isNull(_cursorIndexOfJsondata)) {
          _tmpJsondata = null;
        } else {
          _tmpJsondata = _cursor.getString(_cursorIndexOfJsondata);
        }
        final int _tmpIsUpdated;
        _tmpIsUpdated = _cursor.getInt(_cursorIndexOfIsUpdated);
        _item = new ShoppingData(_tmpId,_tmpJsondata,_tmpIsUpdated);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ShoppingData getShoppingData(int id) {
    final String _sql = "select * from shopCart WHERE id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder is index 1 and receives the requested id.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfJsondata = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfIsUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdated");
      final ShoppingData _result;
      // Only the first row is read; id is the primary key, so at most one row matches, and no
      // match returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpJsondata;
        if (_cursor.isNull(_cursorIndexOfJsondata)) {
          _tmpJsondata = null;
        } else {
          _tmpJsondata = _cursor.getString(_cursorIndexOfJsondata);
        }
        final int _tmpIsUpdated;
        _tmpIsUpdated = _cursor.getInt(_cursorIndexOfIsUpdated);
        _result = new ShoppingData(_tmpId,_tmpJsondata,_tmpIsUpdated);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insertorUpdate(ShoppingData shoppingData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the row written, whether it was newly inserted or replaced an
      // older row with the same id.
      long _result = __insertionAdapterOfShoppingData_1.insertAndReturnId(shoppingData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCart(ShoppingData shoppingData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has this id, nothing changes and no exception is raised; the affected-row count
      // is discarded.
      __updateAdapterOfShoppingData.handle(shoppingData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * No type converters are needed because every column maps to an int or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
