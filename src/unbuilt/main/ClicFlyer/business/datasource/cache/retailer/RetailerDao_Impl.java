/*
 * Stores and loads RetailerEntity rows in the SQLite table `retailers` through Room, implementing
 * RetailerDao. Each public method wraps its SQL in a Callable and hands it to
 * CoroutinesRoom.execute, so it suspends on the supplied Continuation instead of returning data
 * directly. Writes go through one of two insertion adapters that differ only in their conflict
 * clause (REPLACE or IGNORE), or through a shared DELETE statement, and each write runs inside an
 * explicit transaction. Reads turn cursor rows back into RetailerEntity objects, either all rows
 * or only those matching a callingClass. Nullable Booleans are stored as 0/1 integers, and five
 * list fields pass through per-instance type converters to text columns and back, so each
 * converter's write and read directions must round-trip.
 */
package main.ClicFlyer.business.datasource.cache.retailer;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import main.ClicFlyer.business.datasource.network.main.RetailerDisplayIconDto;
import main.ClicFlyer.business.datasource.network.main.RetailerFilterDto;
import main.ClicFlyer.business.datasource.network.main.RetailerGroupListDto;
import main.ClicFlyer.business.datasource.network.main.RetailerTabsBeanDto;
import main.ClicFlyer.business.datasource.network.main.dto.HomeBannerDto;

/**
 * The class owns one RoomDatabase plus converter and statement objects that every call reuses. The
 * 26-column order is written out in several places: both insert SQL strings, both bind methods,
 * both read loops and the RetailerEntity constructor calls. Adding, removing or reordering a
 * column means changing all of them together, or values land in the wrong fields.
 */
@SuppressWarnings("unchecked")
public final class RetailerDao_Impl implements RetailerDao {
  /**
   * Database that every statement, cursor and transaction in this class runs against; it is passed
   * to each adapter and statement in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Adapter whose statement uses INSERT OR REPLACE; only insertAndReplace uses it.
   */
  private final EntityInsertionAdapter<RetailerEntity> __insertionAdapterOfRetailerEntity;

  /**
   * Turns the displayIcon list into the text stored in column 13 (fromDisplayIconList) and back on
   * read (toDisplayIconList); the same instance serves both directions.
   */
  private final DisplayIconTypeConverter __displayIconTypeConverter = new DisplayIconTypeConverter();

  /**
   * Converts the retailerTabs list to and from the text in column 15; bind uses
   * fromRetailerTabsList, the read loops use toRetailerTabsList.
   */
  private final RetailerTabsTypeConverter __retailerTabsTypeConverter = new RetailerTabsTypeConverter();

  /**
   * Converts the banner list of HomeBannerDto to and from the text in column 16.
   */
  private final HomeBannerTypeConverter __homeBannerTypeConverter = new HomeBannerTypeConverter();

  /**
   * Converts the filters list of RetailerFilterDto to and from the text in column 17.
   */
  private final RetailerFilterTypeConverter __retailerFilterTypeConverter = new RetailerFilterTypeConverter();

  /**
   * Converts the groupIds list of RetailerGroupListDto to and from the text in column 18.
   */
  private final RetailerGroupTypeConverter __retailerGroupTypeConverter = new RetailerGroupTypeConverter();

  /**
   * Adapter whose statement uses INSERT OR IGNORE; only insertOrIgnore uses it. Its bind method
   * must stay identical to the REPLACE adapter's, index by index.
   */
  private final EntityInsertionAdapter<RetailerEntity> __insertionAdapterOfRetailerEntity_1;

  /**
   * Shared DELETE statement; callers must acquire it before use and release it afterwards, as
   * deleteSaveRetailer does in its outer finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSaveRetailer;

  /**
   * Builds the two insertion adapters and the delete statement once, all bound to the given
   * database; the converter fields are already set by their initialisers before this body runs.
   */
  public RetailerDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // REPLACE adapter: on a primary-key or unique conflict SQLite deletes the existing row and
    // inserts the new one, so every column is overwritten, including those the new entity leaves
    // null.
    this.__insertionAdapterOfRetailerEntity = new EntityInsertionAdapter<RetailerEntity>(__db) {
      @Override
      protected String createQuery() {
        // There are 26 column names and 26 placeholders, and placeholder N receives the value that
        // bind writes at index N; for example `banner` is the 16th name and is filled by
        // bindString(16, ...).
        return "INSERT OR REPLACE INTO `retailers` (`idKey`,`id`,`nameEn`,`nameLocal`,`descriptionEn`,`descriptionLocal`,`address`,`logo`,`createdOn`,`flyers`,`favoriteId`,`isNew`,`displayIcon`,`isBuyOnline`,`retailerTabs`,`banner`,`filters`,`groupIds`,`lastFlyerStartDate`,`defaultTabId`,`isShowTabHeader`,`isNearBy`,`updateOn`,`callingClass`,`cityId`,`duration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 26 placeholders from one entity. Every nullable value gets an explicit bindNull,
      // so a placeholder is never left holding something from an earlier row.
      @Override
      protected void bind(final SupportSQLiteStatement stmt, final RetailerEntity value) {
        // idKey and id are bound with no null branch; the read loops load them with getInt into
        // int.
        stmt.bindLong(1, value.getIdKey());
        stmt.bindLong(2, value.getId());
        // Nullable string pattern used for every text column: a null field becomes SQL NULL,
        // anything else is stored as text. The read side maps NULL back to null, so null and an
        // empty string stay distinct.
        if (value.getNameEn() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNameEn());
        }
        if (value.getNameLocal() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNameLocal());
        }
        if (value.getDescriptionEn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescriptionEn());
        }
        if (value.getDescriptionLocal() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescriptionLocal());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAddress());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLogo());
        }
        if (value.getCreatedOn() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCreatedOn());
        }
        // flyers is an Integer; null becomes NULL, any other value is stored widened to long and
        // read back with getInt.
        if (value.getFlyers() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getFlyers());
        }
        if (value.getFavoriteId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getFavoriteId());
        }
        // Nullable Boolean stored as an integer: null goes to NULL, true to 1 and false to 0. The
        // read loops reverse this, treating any nonzero value as true.
        final Integer _tmp;
        if (value.isNew() == null) {
          _tmp = null;
        } else {
          _tmp = value.isNew() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp);
        }
        // The converter's string is stored as it is; if it returns null, the column becomes NULL.
        final String _tmp_1 = __displayIconTypeConverter.fromDisplayIconList(value.getDisplayIcon());
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_1);
        }
        // Same tri-state Boolean encoding as isNew, used for isBuyOnline in column 14.
        final Integer _tmp_2;
        if (value.isBuyOnline() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isBuyOnline() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_2);
        }
        // The tab list is stored as the converter's text in column 15, or as NULL when the
        // converter returns null.
        final String _tmp_3 = __retailerTabsTypeConverter.fromRetailerTabsList(value.getRetailerTabs());
        if (_tmp_3 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_3);
        }
        final String _tmp_4 = __homeBannerTypeConverter.fromHomeBannerList(value.getBanner());
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_4);
        }
        final String _tmp_5 = __retailerFilterTypeConverter.fromRetailerFilterList(value.getFilters());
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_5);
        }
        final String _tmp_6 = __retailerGroupTypeConverter.fromRetailerGroupList(value.getGroupIds());
        if (_tmp_6 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_6);
        }
        // lastFlyerStartDate is stored as plain text exactly as the entity holds it; this code
        // does not parse it.
        if (value.getLastFlyerStartDate() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getLastFlyerStartDate());
        }
        // defaultTabId is a nullable integer, stored as NULL or as a long.
        if (value.getDefaultTabId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getDefaultTabId());
        }
        // isShowTabHeader and isNearBy, just below, use the same null/1/0 encoding as isNew.
        final Integer _tmp_7;
        if (value.isShowTabHeader() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.isShowTabHeader() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_7);
        }
        final Integer _tmp_8;
        if (value.isNearBy() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.isNearBy() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_8);
        }
        // updateOn is bound unconditionally as a long and read back with getLong, so its full long
        // range survives.
        stmt.bindLong(23, value.getUpdateOn());
        // callingClass is the value getAllOffersPerScreen filters on; storing null here means that
        // query can never return the row.
        if (value.getCallingClass() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCallingClass());
        }
        // cityId is bound unconditionally, like idKey and id, and read back with getInt.
        stmt.bindLong(25, value.getCityId());
        if (value.getDuration() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getDuration());
        }
      }
    };
    // IGNORE adapter: when a row with the same key already exists, the insert is skipped and the
    // stored row is left untouched. In that case insertAndReturnId yields -1 rather than a row id.
    this.__insertionAdapterOfRetailerEntity_1 = new EntityInsertionAdapter<RetailerEntity>(__db) {
      @Override
      protected String createQuery() {
        // Same 26 columns and placeholder order as the REPLACE statement; only the conflict clause
        // differs.
        return "INSERT OR IGNORE INTO `retailers` (`idKey`,`id`,`nameEn`,`nameLocal`,`descriptionEn`,`descriptionLocal`,`address`,`logo`,`createdOn`,`flyers`,`favoriteId`,`isNew`,`displayIcon`,`isBuyOnline`,`retailerTabs`,`banner`,`filters`,`groupIds`,`lastFlyerStartDate`,`defaultTabId`,`isShowTabHeader`,`isNearBy`,`updateOn`,`callingClass`,`cityId`,`duration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Mirrors the REPLACE adapter's bind line for line, with the same index, the same null
      // handling and the same converters, so an entity written either way reads back the same.
      @Override
      protected void bind(final SupportSQLiteStatement stmt, final RetailerEntity value) {
        // Primitive-style fields with no null branch, as in the REPLACE bind.
        stmt.bindLong(1, value.getIdKey());
        stmt.bindLong(2, value.getId());
        if (value.getNameEn() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNameEn());
        }
        if (value.getNameLocal() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNameLocal());
        }
        if (value.getDescriptionEn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescriptionEn());
        }
        if (value.getDescriptionLocal() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescriptionLocal());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAddress());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLogo());
        }
        if (value.getCreatedOn() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCreatedOn());
        }
        if (value.getFlyers() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getFlyers());
        }
        if (value.getFavoriteId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getFavoriteId());
        }
        // Tri-state Boolean: null goes to NULL, true to 1, false to 0.
        final Integer _tmp;
        if (value.isNew() == null) {
          _tmp = null;
        } else {
          _tmp = value.isNew() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp);
        }
        // List columns go through the same converter instances as the REPLACE path.
        final String _tmp_1 = __displayIconTypeConverter.fromDisplayIconList(value.getDisplayIcon());
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.isBuyOnline() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isBuyOnline() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_2);
        }
        final String _tmp_3 = __retailerTabsTypeConverter.fromRetailerTabsList(value.getRetailerTabs());
        if (_tmp_3 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_3);
        }
        final String _tmp_4 = __homeBannerTypeConverter.fromHomeBannerList(value.getBanner());
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_4);
        }
        final String _tmp_5 = __retailerFilterTypeConverter.fromRetailerFilterList(value.getFilters());
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_5);
        }
        final String _tmp_6 = __retailerGroupTypeConverter.fromRetailerGroupList(value.getGroupIds());
        if (_tmp_6 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_6);
        }
        if (value.getLastFlyerStartDate() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getLastFlyerStartDate());
        }
        if (value.getDefaultTabId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getDefaultTabId());
        }
        final Integer _tmp_7;
        if (value.isShowTabHeader() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.isShowTabHeader() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_7);
        }
        final Integer _tmp_8;
        if (value.isNearBy() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.isNearBy() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_8);
        }
        // updateOn and cityId (below) have no null branch, matching the REPLACE bind.
        stmt.bindLong(23, value.getUpdateOn());
        if (value.getCallingClass() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCallingClass());
        }
        stmt.bindLong(25, value.getCityId());
        if (value.getDuration() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getDuration());
        }
      }
    };
    // Reusable DELETE with no WHERE clause, so executing it empties the whole `retailers` table.
    this.__preparedStmtOfDeleteSaveRetailer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM retailers";
        return _query;
      }
    };
  }

  /**
   * Inserts or overwrites one entity and resolves the Continuation with its row id. Passing true
   * to CoroutinesRoom.execute marks the work as a transaction, and the Callable also opens its own
   * transaction around the insert.
   */
  @Override
  public Object insertAndReplace(final RetailerEntity entity,
      final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The insert and the success mark sit between begin and end. If insertAndReturnId throws,
        // setTransactionSuccessful is skipped, endTransaction rolls back, and the exception
        // reaches the caller through the coroutine.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfRetailerEntity.insertAndReturnId(entity);
          // Must come after the insert and before endTransaction; without it, endTransaction
          // discards the insert even though no error occurred.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs on both success and failure, so the transaction is always closed and the
          // connection is not left inside an open transaction.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Inserts one entity only if no conflicting row exists. The result is the new row id, or -1 when
   * the row was ignored, which lets a caller tell "already present" from "inserted".
   */
  @Override
  public Object insertOrIgnore(final RetailerEntity entity,
      final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // Same transaction shape as insertAndReplace: commit only after the insert succeeds, roll
        // back if it throws.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfRetailerEntity_1.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Deletes every row of `retailers` and resolves with Unit. The shared statement is taken outside
   * the transaction and returned in the outer finally, so it goes back to the pool even when the
   * transaction itself fails.
   */
  @Override
  public Object deleteSaveRetailer(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the shared compiled DELETE, or a fresh one if it is in use; every
        // acquire is matched by the release in the outer finally.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSaveRetailer.acquire();
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of deleted rows, but the method ignores it;
            // an empty table simply deletes 0 rows.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Release happens after endTransaction has run, so the statement is back in the pool
          // only once the delete has committed or rolled back.
          __preparedStmtOfDeleteSaveRetailer.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Loads every row of `retailers` into a list, in the order SQLite returns them, since there is
   * no ORDER BY. The query object is built before the Callable and released inside it, so each
   * call prepares its own statement. false marks a read that runs outside a transaction; the
   * cancellation signal is handed to CoroutinesRoom.execute along with it.
   */
  @Override
  public Object getAllOffers(final Continuation<? super List<RetailerEntity>> continuation) {
    final String _sql = "SELECT * FROM retailers";
    // The 0 is the number of bind arguments, because this SELECT has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RetailerEntity>>() {
      @Override
      public List<RetailerEntity> call() throws Exception {
        // Runs the query on the database. Everything after this point sits in a try block so the
        // cursor and statement are freed even if mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, so the mapping does not
          // depend on SELECT * column order. getColumnIndexOrThrow throws if a name is missing
          // from the table.
          final int _cursorIndexOfIdKey = CursorUtil.getColumnIndexOrThrow(_cursor, "idKey");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "nameEn");
          final int _cursorIndexOfNameLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "nameLocal");
          final int _cursorIndexOfDescriptionEn = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionEn");
          final int _cursorIndexOfDescriptionLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionLocal");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
          final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
          final int _cursorIndexOfFlyers = CursorUtil.getColumnIndexOrThrow(_cursor, "flyers");
          final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteId");
          final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
          final int _cursorIndexOfDisplayIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "displayIcon");
          final int _cursorIndexOfIsBuyOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isBuyOnline");
          final int _cursorIndexOfRetailerTabs = CursorUtil.getColumnIndexOrThrow(_cursor, "retailerTabs");
          final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
          final int _cursorIndexOfFilters = CursorUtil.getColumnIndexOrThrow(_cursor, "filters");
          final int _cursorIndexOfGroupIds = CursorUtil.getColumnIndexOrThrow(_cursor, "groupIds");
          final int _cursorIndexOfLastFlyerStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFlyerStartDate");
          final int _cursorIndexOfDefaultTabId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultTabId");
          final int _cursorIndexOfIsShowTabHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowTabHeader");
          final int _cursorIndexOfIsNearBy = CursorUtil.getColumnIndexOrThrow(_cursor, "isNearBy");
          final int _cursorIndexOfUpdateOn = CursorUtil.getColumnIndexOrThrow(_cursor, "updateOn");
          final int _cursorIndexOfCallingClass = CursorUtil.getColumnIndexOrThrow(_cursor, "callingClass");
          final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          // The list is presized to the cursor's row count. An empty table yields an empty list,
          // never null.
          final List<RetailerEntity> _result = new ArrayList<RetailerEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RetailerEntity _item;
            final int _tmpIdKey;
            // idKey and id are read with getInt and no isNull check, matching how they are bound.
            _tmpIdKey = _cursor.getInt(_cursorIndexOfIdKey);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpNameEn;
            // Text columns: isNull is checked first so SQL NULL becomes Java null instead of a
            // string value.
            if (_cursor.isNull(_cursorIndexOfNameEn)) {
              _tmpNameEn = null;
            } else {
              _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn);
            }
            final String _tmpNameLocal;
            if (_cursor.isNull(_cursorIndexOfNameLocal)) {
              _tmpNameLocal = null;
            } else {
              _tmpNameLocal = _cursor.getString(_cursorIndexOfNameLocal);
            }
            final String _tmpDescriptionEn;
            if (_cursor.isNull(_cursorIndexOfDescriptionEn)) {
              _tmpDescriptionEn = null;
            } else {
              _tmpDescriptionEn = _cursor.getString(_cursorIndexOfDescriptionEn);
            }
            final String _tmpDescriptionLocal;
            if (_cursor.isNull(_cursorIndexOfDescriptionLocal)) {
              _tmpDescriptionLocal = null;
            } else {
              _tmpDescriptionLocal = _cursor.getString(_cursorIndexOfDescriptionLocal);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpLogo;
            if (_cursor.isNull(_cursorIndexOfLogo)) {
              _tmpLogo = null;
            } else {
              _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
            }
            final String _tmpCreatedOn;
            if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
              _tmpCreatedOn = null;
            } else {
              _tmpCreatedOn = _cursor.getString(_cursorIndexOfCreatedOn);
            }
            // flyers and favoriteId below are nullable integers: NULL gives null, otherwise the
            // boxed int.
            final Integer _tmpFlyers;
            if (_cursor.isNull(_cursorIndexOfFlyers)) {
              _tmpFlyers = null;
            } else {
              _tmpFlyers = _cursor.getInt(_cursorIndexOfFlyers);
            }
            final Integer _tmpFavoriteId;
            if (_cursor.isNull(_cursorIndexOfFavoriteId)) {
              _tmpFavoriteId = null;
            } else {
              _tmpFavoriteId = _cursor.getInt(_cursorIndexOfFavoriteId);
            }
            // Decodes a tri-state Boolean from its integer column: NULL gives null, 0 gives false,
            // and any other value is true. For example, stored 1 gives true and stored 2 also
            // gives true.
            final Boolean _tmpIsNew;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsNew)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsNew);
            }
            if (_tmp == null) {
              _tmpIsNew = null;
            } else {
              _tmpIsNew = _tmp != 0;
            }
            // The raw text, or null when the column is NULL, is passed to toDisplayIconList; what
            // comes back for null is decided by the converter.
            final List<RetailerDisplayIconDto> _tmpDisplayIcon;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDisplayIcon)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfDisplayIcon);
            }
            _tmpDisplayIcon = __displayIconTypeConverter.toDisplayIconList(_tmp_1);
            final Boolean _tmpIsBuyOnline;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsBuyOnline)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsBuyOnline);
            }
            if (_tmp_2 == null) {
              _tmpIsBuyOnline = null;
            } else {
              _tmpIsBuyOnline = _tmp_2 != 0;
            }
            // Same text-to-list step for retailerTabs via the tabs converter.
            final List<RetailerTabsBeanDto> _tmpRetailerTabs;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfRetailerTabs)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfRetailerTabs);
            }
            _tmpRetailerTabs = __retailerTabsTypeConverter.toRetailerTabsList(_tmp_3);
            // Same step for banner via the home banner converter.
            final List<HomeBannerDto> _tmpBanner;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfBanner)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfBanner);
            }
            _tmpBanner = __homeBannerTypeConverter.toHomeBannerList(_tmp_4);
            // Same step for filters via the filter converter.
            final List<RetailerFilterDto> _tmpFilters;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfFilters)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfFilters);
            }
            _tmpFilters = __retailerFilterTypeConverter.toRetailerFilterList(_tmp_5);
            // Same step for groupIds via the group converter.
            final List<RetailerGroupListDto> _tmpGroupIds;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfGroupIds)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfGroupIds);
            }
            _tmpGroupIds = __retailerGroupTypeConverter.toRetailerGroupList(_tmp_6);
            final String _tmpLastFlyerStartDate;
            if (_cursor.isNull(_cursorIndexOfLastFlyerStartDate)) {
              _tmpLastFlyerStartDate = null;
            } else {
              _tmpLastFlyerStartDate = _cursor.getString(_cursorIndexOfLastFlyerStartDate);
            }
            final Integer _tmpDefaultTabId;
            if (_cursor.isNull(_cursorIndexOfDefaultTabId)) {
              _tmpDefaultTabId = null;
            } else {
              _tmpDefaultTabId = _cursor.getInt(_cursorIndexOfDefaultTabId);
            }
            // isShowTabHeader and isNearBy below use the same null/0/nonzero decoding as isNew.
            final Boolean _tmpIsShowTabHeader;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfIsShowTabHeader)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfIsShowTabHeader);
            }
            if (_tmp_7 == null) {
              _tmpIsShowTabHeader = null;
            } else {
              _tmpIsShowTabHeader = _tmp_7 != 0;
            }
            final Boolean _tmpIsNearBy;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfIsNearBy)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfIsNearBy);
            }
            if (_tmp_8 == null) {
              _tmpIsNearBy = null;
            } else {
              _tmpIsNearBy = _tmp_8 != 0;
            }
            final long _tmpUpdateOn;
            // updateOn is read as a long with no null check, matching its unconditional bindLong.
            _tmpUpdateOn = _cursor.getLong(_cursorIndexOfUpdateOn);
            final String _tmpCallingClass;
            if (_cursor.isNull(_cursorIndexOfCallingClass)) {
              _tmpCallingClass = null;
            } else {
              _tmpCallingClass = _cursor.getString(_cursorIndexOfCallingClass);
            }
            final int _tmpCityId;
            // cityId is read with getInt with no null check.
            _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
            final String _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            }
            // The arguments follow the RetailerEntity constructor's parameter order, which is the
            // same as the column order; a swap between two same-typed neighbours, such as nameEn
            // and nameLocal, would compile but mix up the values.
            _item = new RetailerEntity(_tmpIdKey,_tmpId,_tmpNameEn,_tmpNameLocal,_tmpDescriptionEn,_tmpDescriptionLocal,_tmpAddress,_tmpLogo,_tmpCreatedOn,_tmpFlyers,_tmpFavoriteId,_tmpIsNew,_tmpDisplayIcon,_tmpIsBuyOnline,_tmpRetailerTabs,_tmpBanner,_tmpFilters,_tmpGroupIds,_tmpLastFlyerStartDate,_tmpDefaultTabId,_tmpIsShowTabHeader,_tmpIsNearBy,_tmpUpdateOn,_tmpCallingClass,_tmpCityId,_tmpDuration);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the statement released on every path, including an exception
          // during mapping.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Like getAllOffers, but only rows whose callingClass equals the argument. Under SQL rules
   * `callingClass = NULL` is never true, so a null argument, or rows stored with a null
   * callingClass, always produce an empty list. For example, with rows stored as "A", "B" and
   * null, passing "A" returns one row and passing null returns none.
   */
  @Override
  public Object getAllOffersPerScreen(final String callingClass,
      final Continuation<? super List<RetailerEntity>> continuation) {
    final String _sql = "SELECT * FROM retailers WHERE callingClass = ?";
    // One bind argument for the single placeholder in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Placeholders are numbered from 1; the argument is bound before the Callable runs, so the
    // query is fully prepared when it is scheduled.
    int _argIndex = 1;
    // Null is bound as SQL NULL instead of throwing, which makes the query match nothing, as
    // described above.
    if (callingClass == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, callingClass);
    }
    // Cancellation signal for this read, passed to CoroutinesRoom.execute along with the Callable.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RetailerEntity>>() {
      @Override
      public List<RetailerEntity> call() throws Exception {
        // From here the Callable maps rows exactly as getAllOffers does; a change to the mapping
        // must be made in both places.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once per query; a missing column throws before
          // any row is read.
          final int _cursorIndexOfIdKey = CursorUtil.getColumnIndexOrThrow(_cursor, "idKey");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "nameEn");
          final int _cursorIndexOfNameLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "nameLocal");
          final int _cursorIndexOfDescriptionEn = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionEn");
          final int _cursorIndexOfDescriptionLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionLocal");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
          final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
          final int _cursorIndexOfFlyers = CursorUtil.getColumnIndexOrThrow(_cursor, "flyers");
          final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteId");
          final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
          final int _cursorIndexOfDisplayIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "displayIcon");
          final int _cursorIndexOfIsBuyOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isBuyOnline");
          final int _cursorIndexOfRetailerTabs = CursorUtil.getColumnIndexOrThrow(_cursor, "retailerTabs");
          final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
          final int _cursorIndexOfFilters = CursorUtil.getColumnIndexOrThrow(_cursor, "filters");
          final int _cursorIndexOfGroupIds = CursorUtil.getColumnIndexOrThrow(_cursor, "groupIds");
          final int _cursorIndexOfLastFlyerStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFlyerStartDate");
          final int _cursorIndexOfDefaultTabId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultTabId");
          final int _cursorIndexOfIsShowTabHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowTabHeader");
          final int _cursorIndexOfIsNearBy = CursorUtil.getColumnIndexOrThrow(_cursor, "isNearBy");
          final int _cursorIndexOfUpdateOn = CursorUtil.getColumnIndexOrThrow(_cursor, "updateOn");
          final int _cursorIndexOfCallingClass = CursorUtil.getColumnIndexOrThrow(_cursor, "callingClass");
          final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          // Empty list when nothing matches, never null.
          final List<RetailerEntity> _result = new ArrayList<RetailerEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RetailerEntity _item;
            final int _tmpIdKey;
            _tmpIdKey = _cursor.getInt(_cursorIndexOfIdKey);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpNameEn;
            if (_cursor.isNull(_cursorIndexOfNameEn)) {
              _tmpNameEn = null;
            } else {
              _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn);
            }
            final String _tmpNameLocal;
            if (_cursor.isNull(_cursorIndexOfNameLocal)) {
              _tmpNameLocal = null;
            } else {
              _tmpNameLocal = _cursor.getString(_cursorIndexOfNameLocal);
            }
            final String _tmpDescriptionEn;
            if (_cursor.isNull(_cursorIndexOfDescriptionEn)) {
              _tmpDescriptionEn = null;
            } else {
              _tmpDescriptionEn = _cursor.getString(_cursorIndexOfDescriptionEn);
            }
            final String _tmpDescriptionLocal;
            if (_cursor.isNull(_cursorIndexOfDescriptionLocal)) {
              _tmpDescriptionLocal = null;
            } else {
              _tmpDescriptionLocal = _cursor.getString(_cursorIndexOfDescriptionLocal);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpLogo;
            if (_cursor.isNull(_cursorIndexOfLogo)) {
              _tmpLogo = null;
            } else {
              _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
            }
            final String _tmpCreatedOn;
            if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
              _tmpCreatedOn = null;
            } else {
              _tmpCreatedOn = _cursor.getString(_cursorIndexOfCreatedOn);
            }
            final Integer _tmpFlyers;
            if (_cursor.isNull(_cursorIndexOfFlyers)) {
              _tmpFlyers = null;
            } else {
              _tmpFlyers = _cursor.getInt(_cursorIndexOfFlyers);
            }
            final Integer _tmpFavoriteId;
            if (_cursor.isNull(_cursorIndexOfFavoriteId)) {
              _tmpFavoriteId = null;
            } else {
              _tmpFavoriteId = _cursor.getInt(_cursorIndexOfFavoriteId);
            }
            // isNew: NULL gives null, 0 gives false, any other value gives true.
            final Boolean _tmpIsNew;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsNew)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsNew);
            }
            if (_tmp == null) {
              _tmpIsNew = null;
            } else {
              _tmpIsNew = _tmp != 0;
            }
            final List<RetailerDisplayIconDto> _tmpDisplayIcon;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDisplayIcon)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfDisplayIcon);
            }
            // Converters receive null for NULL columns, as in getAllOffers.
            _tmpDisplayIcon = __displayIconTypeConverter.toDisplayIconList(_tmp_1);
            final Boolean _tmpIsBuyOnline;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsBuyOnline)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsBuyOnline);
            }
            if (_tmp_2 == null) {
              _tmpIsBuyOnline = null;
            } else {
              _tmpIsBuyOnline = _tmp_2 != 0;
            }
            final List<RetailerTabsBeanDto> _tmpRetailerTabs;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfRetailerTabs)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfRetailerTabs);
            }
            _tmpRetailerTabs = __retailerTabsTypeConverter.toRetailerTabsList(_tmp_3);
            final List<HomeBannerDto> _tmpBanner;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfBanner)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfBanner);
            }
            _tmpBanner = __homeBannerTypeConverter.toHomeBannerList(_tmp_4);
            final List<RetailerFilterDto> _tmpFilters;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfFilters)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfFilters);
            }
            _tmpFilters = __retailerFilterTypeConverter.toRetailerFilterList(_tmp_5);
            final List<RetailerGroupListDto> _tmpGroupIds;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfGroupIds)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfGroupIds);
            }
            _tmpGroupIds = __retailerGroupTypeConverter.toRetailerGroupList(_tmp_6);
            final String _tmpLastFlyerStartDate;
            if (_cursor.isNull(_cursorIndexOfLastFlyerStartDate)) {
              _tmpLastFlyerStartDate = null;
            } else {
              _tmpLastFlyerStartDate = _cursor.getString(_cursorIndexOfLastFlyerStartDate);
            }
            final Integer _tmpDefaultTabId;
            if (_cursor.isNull(_cursorIndexOfDefaultTabId)) {
              _tmpDefaultTabId = null;
            } else {
              _tmpDefaultTabId = _cursor.getInt(_cursorIndexOfDefaultTabId);
            }
            final Boolean _tmpIsShowTabHeader;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfIsShowTabHeader)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfIsShowTabHeader);
            }
            if (_tmp_7 == null) {
              _tmpIsShowTabHeader = null;
            } else {
              _tmpIsShowTabHeader = _tmp_7 != 0;
            }
            final Boolean _tmpIsNearBy;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfIsNearBy)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfIsNearBy);
            }
            if (_tmp_8 == null) {
              _tmpIsNearBy = null;
            } else {
              _tmpIsNearBy = _tmp_8 != 0;
            }
            final long _tmpUpdateOn;
            // updateOn is read as a full long.
            _tmpUpdateOn = _cursor.getLong(_cursorIndexOfUpdateOn);
            final String _tmpCallingClass;
            if (_cursor.isNull(_cursorIndexOfCallingClass)) {
              _tmpCallingClass = null;
            } else {
              _tmpCallingClass = _cursor.getString(_cursorIndexOfCallingClass);
            }
            final int _tmpCityId;
            _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
            final String _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            }
            // Same constructor argument order as in getAllOffers and as the column list in the
            // insert SQL.
            _item = new RetailerEntity(_tmpIdKey,_tmpId,_tmpNameEn,_tmpNameLocal,_tmpDescriptionEn,_tmpDescriptionLocal,_tmpAddress,_tmpLogo,_tmpCreatedOn,_tmpFlyers,_tmpFavoriteId,_tmpIsNew,_tmpDisplayIcon,_tmpIsBuyOnline,_tmpRetailerTabs,_tmpBanner,_tmpFilters,_tmpGroupIds,_tmpLastFlyerStartDate,_tmpDefaultTabId,_tmpIsShowTabHeader,_tmpIsNearBy,_tmpUpdateOn,_tmpCallingClass,_tmpCityId,_tmpDuration);
            _result.add(_item);
          }
          // Every returned row has callingClass equal to the argument, since the WHERE clause
          // filtered on it.
          return _result;
        } finally {
          // The cursor and statement are freed whether mapping finished or threw.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns an empty list, so the database needs no converter instances supplied from outside for
   * this class; the five converters used here are created by the class's own field initialisers.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
