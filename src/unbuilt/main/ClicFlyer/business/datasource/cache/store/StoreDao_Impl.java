/*
 * Maps StoreEntity objects to and from rows of the SQLite table `stores` through Room. It offers
 * suspend-style insert, delete, update and read operations that each return an Object and take a
 * Kotlin Continuation. Every write runs through CoroutinesRoom.execute with the transaction flag
 * set and sits between beginTransaction, setTransactionSuccessful and endTransaction, so a thrown
 * error rolls the work back. Insert binds 45 entity values by position into an INSERT OR REPLACE,
 * while the single read walks a SELECT * cursor by column name and rebuilds each entity from the
 * same 45 values. List-valued fields go through two converter objects, as strings on the way in
 * and back to lists on the way out.
 */
package main.ClicFlyer.business.datasource.cache.store;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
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

import main.ClicFlyer.business.domain.models.StorePromo;

/**
 * Implements StoreDao over one RoomDatabase. Each public method hands its work to
 * CoroutinesRoom.execute and returns what that call returns, so the caller's Continuation receives
 * the actual result.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StoreDao_Impl implements StoreDao {
  // Database that every adapter and shared statement below is bound to; it is also used to open
  // and close transactions and to run the read query.
  private final RoomDatabase __db;

  // Turns the two contact lists into one column string and back; when fromList returns null, the
  // column is stored as SQL NULL.
  private final StringListConverter __stringListConverter = new StringListConverter();

  // Does the same list-to-string round trip for the storePromo column, which holds StorePromo
  // items.
  private final StorePromoListConverter __storePromoListConverter = new StorePromoListConverter();

  // Compiled once and reused for every insert; its query text and its bind method must keep the
  // same 45-column order.
  private final EntityInsertionAdapter<StoreEntity> __insertionAdapterOfStoreEntity;

  // Deletes by the entity's id only; every other field of the passed entity is ignored.
  private final EntityDeletionOrUpdateAdapter<StoreEntity> __deletionAdapterOfStoreEntity;

  // Shared statements are acquired before use and released afterwards, so one compiled statement
  // is reused across calls; each method that uses one keeps that acquire/release pair, with the
  // release in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFavouriteStatus;

  // Holder for the delete-by-id statement used by deleteById.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Holder for the unconditional delete used by deleteAll.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds all adapters and shared statements up front. None of them compiles SQL here; each
  // supplies its text through createQuery, and the library prepares it when it is first acquired.
  public StoreDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStoreEntity = new EntityInsertionAdapter<StoreEntity>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE makes SQLite remove any existing row that clashes on a unique or
        // primary-key constraint and then insert the new one, so writing a store whose key already
        // exists overwrites it instead of failing. The 45 placeholders are filled by position in
        // bind.
        return "INSERT OR REPLACE INTO `stores` (`id`,`nameEn`,`nameLocal`,`descriptionEn`,`descriptionLocal`,`descriptionEn1`,`descriptionLocal1`,`descriptionEn2`,`descriptionLocal2`,`alert`,`alertLocal`,`addressEn`,`addressLocal`,`logo`,`retailerId`,`retailerNameEn`,`retailerNameLocal`,`mondayOpen`,`tuesdayOpen`,`wednesdayOpen`,`thursdayOpen`,`fridayOpen`,`saturdayOpen`,`sundayOpen`,`mondayClose`,`tuesdayClose`,`wednesdayClose`,`thursdayClose`,`fridayClose`,`saturdayClose`,`sundayClose`,`lat`,`longitude`,`email`,`website`,`flyerStoresWhatsappContact`,`flyerStoresCallContact`,`distance`,`isFavouriteStore`,`flyerCount`,`cityId`,`isNearby`,`isChecked`,`isSelectAllClicked`,`storePromo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, StoreEntity value) {
        // Each nullable field is checked before binding because the typed bind methods take
        // primitives or non-null strings; a null value is written as SQL NULL instead. Placeholder
        // numbers follow the column list, for example `id` is 1 and `nameEn` is 2, so adding or
        // moving a column means renumbering every later bind.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
        if (value.getNameEn() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getNameEn());
        }
        if (value.getNameLocal() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getNameLocal());
        }
        if (value.getDescriptionEn() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getDescriptionEn());
        }
        if (value.getDescriptionLocal() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getDescriptionLocal());
        }
        if (value.getDescriptionEn1() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getDescriptionEn1());
        }
        if (value.getDescriptionLocal1() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getDescriptionLocal1());
        }
        if (value.getDescriptionEn2() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getDescriptionEn2());
        }
        if (value.getDescriptionLocal2() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getDescriptionLocal2());
        }
        if (value.getAlert() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getAlert());
        }
        if (value.getAlertLocal() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getAlertLocal());
        }
        if (value.getAddressEn() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getAddressEn());
        }
        if (value.getAddressLocal() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getAddressLocal());
        }
        if (value.getLogo() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getLogo());
        }
        if (value.getRetailerId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getRetailerId());
        }
        if (value.getRetailerNameEn() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getRetailerNameEn());
        }
        if (value.getRetailerNameLocal() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getRetailerNameLocal());
        }
        // Opening times per weekday are bound as plain strings in slots 18 to 24, Monday first.
        // Closing times follow in slots 25 to 31 in the same day order.
        if (value.getMondayOpen() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getMondayOpen());
        }
        if (value.getTuesdayOpen() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getTuesdayOpen());
        }
        if (value.getWednesdayOpen() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.getWednesdayOpen());
        }
        if (value.getThursdayOpen() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.getThursdayOpen());
        }
        if (value.getFridayOpen() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.getFridayOpen());
        }
        if (value.getSaturdayOpen() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, value.getSaturdayOpen());
        }
        if (value.getSundayOpen() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, value.getSundayOpen());
        }
        if (value.getMondayClose() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, value.getMondayClose());
        }
        if (value.getTuesdayClose() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, value.getTuesdayClose());
        }
        if (value.getWednesdayClose() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, value.getWednesdayClose());
        }
        if (value.getThursdayClose() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, value.getThursdayClose());
        }
        if (value.getFridayClose() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, value.getFridayClose());
        }
        if (value.getSaturdayClose() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, value.getSaturdayClose());
        }
        if (value.getSundayClose() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, value.getSundayClose());
        }
        // Coordinates are bound as doubles; latitude takes slot 32 and longitude slot 33, matching
        // `lat` and `longitude` in the column list.
        if (value.getLat() == null) {
          statement.bindNull(32);
        } else {
          statement.bindDouble(32, value.getLat());
        }
        if (value.getLongitude() == null) {
          statement.bindNull(33);
        } else {
          statement.bindDouble(33, value.getLongitude());
        }
        if (value.getEmail() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, value.getEmail());
        }
        if (value.getWebsite() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, value.getWebsite());
        }
        // The contact list is first turned into one string by the converter. The converter's
        // result, including null, decides between bindString and bindNull for slot 36.
        final String _tmp = __stringListConverter.fromList(value.getFlyerStoresWhatsappContact());
        if (_tmp == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, _tmp);
        }
        final String _tmp_1 = __stringListConverter.fromList(value.getFlyerStoresCallContact());
        if (_tmp_1 == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, _tmp_1);
        }
        if (value.getDistance() == null) {
          statement.bindNull(38);
        } else {
          statement.bindDouble(38, value.getDistance());
        }
        // Nullable Boolean flags become 1 for true and 0 for false, and stay NULL when unset, so
        // all three states survive the round trip. getAllStores reads any non-zero value back as
        // true.
        final Integer _tmp_2;
        if (value.isFavouriteStore() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isFavouriteStore() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(39);
        } else {
          statement.bindLong(39, _tmp_2);
        }
        // Counts and the city id are Integer values bound through bindLong, which widens them
        // without loss.
        if (value.getFlyerCount() == null) {
          statement.bindNull(40);
        } else {
          statement.bindLong(40, value.getFlyerCount());
        }
        if (value.getCityId() == null) {
          statement.bindNull(41);
        } else {
          statement.bindLong(41, value.getCityId());
        }
        final Integer _tmp_3;
        if (value.isNearby() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isNearby() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(42);
        } else {
          statement.bindLong(42, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.isChecked() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.isChecked() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(43);
        } else {
          statement.bindLong(43, _tmp_4);
        }
        // isSelectAllClicked is a primitive boolean here, so it is always bound as 0 or 1 and slot
        // 44 never receives NULL.
        final int _tmp_5 = value.isSelectAllClicked() ? 1 : 0;
        statement.bindLong(44, _tmp_5);
        // The promo list is serialized by its own converter and goes into the last slot, 45.
        final String _tmp_6 = __storePromoListConverter.fromList(value.getStorePromo());
        if (_tmp_6 == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, _tmp_6);
        }
      }
    };
    // Used by delete; the query removes only rows whose `id` equals the bound value.
    this.__deletionAdapterOfStoreEntity = new EntityDeletionOrUpdateAdapter<StoreEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `stores` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, StoreEntity value) {
        // A null id binds NULL, and `id = NULL` is never true in SQL, so no row is deleted in that
        // case.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
      }
    };
    // Sets one store's favourite flag without rewriting the rest of the row. The first placeholder
    // is the flag and the second is the id.
    this.__preparedStmtOfUpdateFavouriteStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE stores SET isFavouriteStore = ? WHERE id = ?";
        return _query;
      }
    };
    // Deletes by a bare id, for callers that hold no entity.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM stores WHERE id = ?";
        return _query;
      }
    };
    // Has no placeholders, so callers execute it without binding anything; it empties the table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM stores";
        return _query;
      }
    };
  }

  // Inserts or replaces a batch inside one transaction, so either every entity is written or, if
  // any bind or insert throws, none are. The returned list holds the SQLite row id for each entity
  // in input order.
  @Override
  public Object insertAndReplace(final List<StoreEntity> entities,
      final Continuation<? super List<Long>> continuation) {
    // The true argument tells Room the block runs in a transaction, so it is dispatched on the
    // database's transaction executor rather than run on the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // The transaction is opened inside the callable, so it begins on the thread that performs
        // the writes.
        __db.beginTransaction();
        try {
          // Binds each entity in turn through the insertion adapter's bind method, reusing one
          // compiled statement for the whole list.
          final List<Long> _result = __insertionAdapterOfStoreEntity.insertAndReturnIdsList(entities);
          // Success must be marked after the last write. If an exception skips this line,
          // endTransaction rolls everything back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Always ends the transaction, and commits only if setTransactionSuccessful was reached.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Single-entity form. It returns the row id SQLite reports for the written row.
  @Override
  public Object insertAndReplace(final StoreEntity entity,
      final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // For the REPLACE case the returned id belongs to the newly inserted replacement row.
          final Long _result = __insertionAdapterOfStoreEntity.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Removes the row matching the entity's id. The deleted-row count from handle is discarded, so a
  // missing row still completes normally with Unit.
  @Override
  public Object delete(final StoreEntity entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity's id into the delete statement and executes it.
          __deletionAdapterOfStoreEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Writes only the favourite flag for the given id. For example, storeId 7 with isFavourite true
  // runs the UPDATE with 1 and 7. If no row has that id, zero rows change and the call still
  // returns Unit.
  @Override
  public Object updateFavouriteStatus(final int storeId, final boolean isFavourite,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is taken from the shared holder and bound before the transaction starts.
        // The outer finally returns it even if the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavouriteStatus.acquire();
        int _argIndex = 1;
        // SQLite has no boolean type, so true maps to 1 and false to 0, matching what the insert
        // adapter stores.
        final int _tmp = isFavourite ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // Binding order follows the SQL text: the flag first, the id second.
        _stmt.bindLong(_argIndex, storeId);
        try {
          // The transaction starts only after binding succeeds, so a bind failure leaves no open
          // transaction.
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of affected rows, which is not used here.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Release comes after endTransaction, so the statement is handed back only once the
          // transaction is closed.
          __preparedStmtOfUpdateFavouriteStatus.release(_stmt);
        }
      }
    }, continuation);
  }

  // Follows the same pattern as updateFavouriteStatus with a single bound id. Deleting an absent
  // id is not an error.
  @Override
  public Object deleteById(final int storeId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The order is acquire, bind, execute inside a transaction, then release in the outer
        // finally. Changing this order can leave the shared statement held.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, storeId);
        try {
          __db.beginTransaction();
          try {
            // A store id that matches no row affects zero rows and still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, continuation);
  }

  // Clears every row of the table in one transaction. Nothing is bound because the query has no
  // placeholders.
  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired outside the transaction and released in the outer finally, as in the other
        // shared-statement methods.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  // Loads every row into a new list of StoreEntity objects, in cursor order; an empty table gives
  // an empty list. Unlike the writes, this runs without a transaction and with a cancellation
  // signal.
  @Override
  public Object getAllStores(final Continuation<? super List<StoreEntity>> continuation) {
    final String _sql = "SELECT * FROM stores";
    // Zero is the number of bind arguments the query needs. The acquired query object is released
    // in the finally block after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancellation of the calling coroutine cancel the running SQLite query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<StoreEntity>>() {
      @Override
      public List<StoreEntity> call() throws Exception {
        // The false argument asks for the cursor not to be copied; the cursor is read and closed
        // inside this callable.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name, before the loop rather than per row.
          // getColumnIndexOrThrow fails at once if the table lacks any expected column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "nameEn");
          final int _cursorIndexOfNameLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "nameLocal");
          final int _cursorIndexOfDescriptionEn = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionEn");
          final int _cursorIndexOfDescriptionLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionLocal");
          final int _cursorIndexOfDescriptionEn1 = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionEn1");
          final int _cursorIndexOfDescriptionLocal1 = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionLocal1");
          final int _cursorIndexOfDescriptionEn2 = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionEn2");
          final int _cursorIndexOfDescriptionLocal2 = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionLocal2");
          final int _cursorIndexOfAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "alert");
          final int _cursorIndexOfAlertLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "alertLocal");
          final int _cursorIndexOfAddressEn = CursorUtil.getColumnIndexOrThrow(_cursor, "addressEn");
          final int _cursorIndexOfAddressLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "addressLocal");
          final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
          final int _cursorIndexOfRetailerId = CursorUtil.getColumnIndexOrThrow(_cursor, "retailerId");
          final int _cursorIndexOfRetailerNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "retailerNameEn");
          final int _cursorIndexOfRetailerNameLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "retailerNameLocal");
          final int _cursorIndexOfMondayOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "mondayOpen");
          final int _cursorIndexOfTuesdayOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "tuesdayOpen");
          final int _cursorIndexOfWednesdayOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "wednesdayOpen");
          final int _cursorIndexOfThursdayOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "thursdayOpen");
          final int _cursorIndexOfFridayOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "fridayOpen");
          final int _cursorIndexOfSaturdayOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "saturdayOpen");
          final int _cursorIndexOfSundayOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "sundayOpen");
          final int _cursorIndexOfMondayClose = CursorUtil.getColumnIndexOrThrow(_cursor, "mondayClose");
          final int _cursorIndexOfTuesdayClose = CursorUtil.getColumnIndexOrThrow(_cursor, "tuesdayClose");
          final int _cursorIndexOfWednesdayClose = CursorUtil.getColumnIndexOrThrow(_cursor, "wednesdayClose");
          final int _cursorIndexOfThursdayClose = CursorUtil.getColumnIndexOrThrow(_cursor, "thursdayClose");
          final int _cursorIndexOfFridayClose = CursorUtil.getColumnIndexOrThrow(_cursor, "fridayClose");
          final int _cursorIndexOfSaturdayClose = CursorUtil.getColumnIndexOrThrow(_cursor, "saturdayClose");
          final int _cursorIndexOfSundayClose = CursorUtil.getColumnIndexOrThrow(_cursor, "sundayClose");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
          final int _cursorIndexOfFlyerStoresWhatsappContact = CursorUtil.getColumnIndexOrThrow(_cursor, "flyerStoresWhatsappContact");
          final int _cursorIndexOfFlyerStoresCallContact = CursorUtil.getColumnIndexOrThrow(_cursor, "flyerStoresCallContact");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfIsFavouriteStore = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavouriteStore");
          final int _cursorIndexOfFlyerCount = CursorUtil.getColumnIndexOrThrow(_cursor, "flyerCount");
          final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
          final int _cursorIndexOfIsNearby = CursorUtil.getColumnIndexOrThrow(_cursor, "isNearby");
          final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
          final int _cursorIndexOfIsSelectAllClicked = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectAllClicked");
          final int _cursorIndexOfStorePromo = CursorUtil.getColumnIndexOrThrow(_cursor, "storePromo");
          // Presizes the list to the row count so it does not need to grow while being filled.
          final List<StoreEntity> _result = new ArrayList<StoreEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once and the
          // loop ends at once for an empty result.
          while(_cursor.moveToNext()) {
            final StoreEntity _item;
            final Integer _tmpId;
            // isNull is checked first because getInt and the other typed getters cannot return
            // null. Without the check, a NULL id would come back as 0 and lose its unset meaning.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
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
            final String _tmpDescriptionEn1;
            if (_cursor.isNull(_cursorIndexOfDescriptionEn1)) {
              _tmpDescriptionEn1 = null;
            } else {
              _tmpDescriptionEn1 = _cursor.getString(_cursorIndexOfDescriptionEn1);
            }
            final String _tmpDescriptionLocal1;
            if (_cursor.isNull(_cursorIndexOfDescriptionLocal1)) {
              _tmpDescriptionLocal1 = null;
            } else {
              _tmpDescriptionLocal1 = _cursor.getString(_cursorIndexOfDescriptionLocal1);
            }
            final String _tmpDescriptionEn2;
            if (_cursor.isNull(_cursorIndexOfDescriptionEn2)) {
              _tmpDescriptionEn2 = null;
            } else {
              _tmpDescriptionEn2 = _cursor.getString(_cursorIndexOfDescriptionEn2);
            }
            final String _tmpDescriptionLocal2;
            if (_cursor.isNull(_cursorIndexOfDescriptionLocal2)) {
              _tmpDescriptionLocal2 = null;
            } else {
              _tmpDescriptionLocal2 = _cursor.getString(_cursorIndexOfDescriptionLocal2);
            }
            final String _tmpAlert;
            if (_cursor.isNull(_cursorIndexOfAlert)) {
              _tmpAlert = null;
            } else {
              _tmpAlert = _cursor.getString(_cursorIndexOfAlert);
            }
            final String _tmpAlertLocal;
            if (_cursor.isNull(_cursorIndexOfAlertLocal)) {
              _tmpAlertLocal = null;
            } else {
              _tmpAlertLocal = _cursor.getString(_cursorIndexOfAlertLocal);
            }
            final String _tmpAddressEn;
            if (_cursor.isNull(_cursorIndexOfAddressEn)) {
              _tmpAddressEn = null;
            } else {
              _tmpAddressEn = _cursor.getString(_cursorIndexOfAddressEn);
            }
            final String _tmpAddressLocal;
            if (_cursor.isNull(_cursorIndexOfAddressLocal)) {
              _tmpAddressLocal = null;
            } else {
              _tmpAddressLocal = _cursor.getString(_cursorIndexOfAddressLocal);
            }
            final String _tmpLogo;
            if (_cursor.isNull(_cursorIndexOfLogo)) {
              _tmpLogo = null;
            } else {
              _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
            }
            final String _tmpRetailerId;
            if (_cursor.isNull(_cursorIndexOfRetailerId)) {
              _tmpRetailerId = null;
            } else {
              _tmpRetailerId = _cursor.getString(_cursorIndexOfRetailerId);
            }
            final String _tmpRetailerNameEn;
            if (_cursor.isNull(_cursorIndexOfRetailerNameEn)) {
              _tmpRetailerNameEn = null;
            } else {
              _tmpRetailerNameEn = _cursor.getString(_cursorIndexOfRetailerNameEn);
            }
            final String _tmpRetailerNameLocal;
            if (_cursor.isNull(_cursorIndexOfRetailerNameLocal)) {
              _tmpRetailerNameLocal = null;
            } else {
              _tmpRetailerNameLocal = _cursor.getString(_cursorIndexOfRetailerNameLocal);
            }
            // Opening and closing times are read back as strings in the same weekday order they
            // were bound.
            final String _tmpMondayOpen;
            if (_cursor.isNull(_cursorIndexOfMondayOpen)) {
              _tmpMondayOpen = null;
            } else {
              _tmpMondayOpen = _cursor.getString(_cursorIndexOfMondayOpen);
            }
            final String _tmpTuesdayOpen;
            if (_cursor.isNull(_cursorIndexOfTuesdayOpen)) {
              _tmpTuesdayOpen = null;
            } else {
              _tmpTuesdayOpen = _cursor.getString(_cursorIndexOfTuesdayOpen);
            }
            final String _tmpWednesdayOpen;
            if (_cursor.isNull(_cursorIndexOfWednesdayOpen)) {
              _tmpWednesdayOpen = null;
            } else {
              _tmpWednesdayOpen = _cursor.getString(_cursorIndexOfWednesdayOpen);
            }
            final String _tmpThursdayOpen;
            if (_cursor.isNull(_cursorIndexOfThursdayOpen)) {
              _tmpThursdayOpen = null;
            } else {
              _tmpThursdayOpen = _cursor.getString(_cursorIndexOfThursdayOpen);
            }
            final String _tmpFridayOpen;
            if (_cursor.isNull(_cursorIndexOfFridayOpen)) {
              _tmpFridayOpen = null;
            } else {
              _tmpFridayOpen = _cursor.getString(_cursorIndexOfFridayOpen);
            }
            final String _tmpSaturdayOpen;
            if (_cursor.isNull(_cursorIndexOfSaturdayOpen)) {
              _tmpSaturdayOpen = null;
            } else {
              _tmpSaturdayOpen = _cursor.getString(_cursorIndexOfSaturdayOpen);
            }
            final String _tmpSundayOpen;
            if (_cursor.isNull(_cursorIndexOfSundayOpen)) {
              _tmpSundayOpen = null;
            } else {
              _tmpSundayOpen = _cursor.getString(_cursorIndexOfSundayOpen);
            }
            final String _tmpMondayClose;
            if (_cursor.isNull(_cursorIndexOfMondayClose)) {
              _tmpMondayClose = null;
            } else {
              _tmpMondayClose = _cursor.getString(_cursorIndexOfMondayClose);
            }
            final String _tmpTuesdayClose;
            if (_cursor.isNull(_cursorIndexOfTuesdayClose)) {
              _tmpTuesdayClose = null;
            } else {
              _tmpTuesdayClose = _cursor.getString(_cursorIndexOfTuesdayClose);
            }
            final String _tmpWednesdayClose;
            if (_cursor.isNull(_cursorIndexOfWednesdayClose)) {
              _tmpWednesdayClose = null;
            } else {
              _tmpWednesdayClose = _cursor.getString(_cursorIndexOfWednesdayClose);
            }
            final String _tmpThursdayClose;
            if (_cursor.isNull(_cursorIndexOfThursdayClose)) {
              _tmpThursdayClose = null;
            } else {
              _tmpThursdayClose = _cursor.getString(_cursorIndexOfThursdayClose);
            }
            final String _tmpFridayClose;
            if (_cursor.isNull(_cursorIndexOfFridayClose)) {
              _tmpFridayClose = null;
            } else {
              _tmpFridayClose = _cursor.getString(_cursorIndexOfFridayClose);
            }
            final String _tmpSaturdayClose;
            if (_cursor.isNull(_cursorIndexOfSaturdayClose)) {
              _tmpSaturdayClose = null;
            } else {
              _tmpSaturdayClose = _cursor.getString(_cursorIndexOfSaturdayClose);
            }
            final String _tmpSundayClose;
            if (_cursor.isNull(_cursorIndexOfSundayClose)) {
              _tmpSundayClose = null;
            } else {
              _tmpSundayClose = _cursor.getString(_cursorIndexOfSundayClose);
            }
            // Coordinates come back as Double, so a NULL column stays null instead of becoming
            // 0.0.
            final Double _tmpLat;
            if (_cursor.isNull(_cursorIndexOfLat)) {
              _tmpLat = null;
            } else {
              _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            }
            final Double _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpWebsite;
            if (_cursor.isNull(_cursorIndexOfWebsite)) {
              _tmpWebsite = null;
            } else {
              _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
            }
            final List<String> _tmpFlyerStoresWhatsappContact;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFlyerStoresWhatsappContact)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFlyerStoresWhatsappContact);
            }
            // A NULL column yields a null string that is still passed to the converter, so the
            // converter's fromString decides how an absent list is represented.
            _tmpFlyerStoresWhatsappContact = __stringListConverter.fromString(_tmp);
            final List<String> _tmpFlyerStoresCallContact;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFlyerStoresCallContact)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfFlyerStoresCallContact);
            }
            _tmpFlyerStoresCallContact = __stringListConverter.fromString(_tmp_1);
            // Distance follows the same nullable Double pattern as the coordinates.
            final Double _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
            }
            // Booleans are rebuilt in two steps: read an Integer that keeps NULL as null, then map
            // non-zero to true. For example, a stored 1 gives true, 0 gives false and NULL gives
            // null.
            final Boolean _tmpIsFavouriteStore;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsFavouriteStore)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavouriteStore);
            }
            final Boolean _tmp_3;
            if (_tmp_2 == null) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _tmp_2 != 0;
            }
            _tmpIsFavouriteStore = _tmp_3;
            // Flyer count and city id keep NULL as null; values that are present are read with
            // getInt to fit their Integer fields.
            final Integer _tmpFlyerCount;
            if (_cursor.isNull(_cursorIndexOfFlyerCount)) {
              _tmpFlyerCount = null;
            } else {
              _tmpFlyerCount = _cursor.getInt(_cursorIndexOfFlyerCount);
            }
            final Integer _tmpCityId;
            if (_cursor.isNull(_cursorIndexOfCityId)) {
              _tmpCityId = null;
            } else {
              _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
            }
            // isNearby uses the same three-state Integer-to-Boolean mapping as isFavouriteStore.
            final Boolean _tmpIsNearby;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsNearby)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsNearby);
            }
            final Boolean _tmp_5;
            if (_tmp_4 == null) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _tmp_4 != 0;
            }
            _tmpIsNearby = _tmp_5;
            // isChecked also keeps three states: null, false for 0 and true for any other integer.
            final Boolean _tmpIsChecked;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfIsChecked)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfIsChecked);
            }
            final Boolean _tmp_7;
            if (_tmp_6 == null) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _tmp_6 != 0;
            }
            _tmpIsChecked = _tmp_7;
            final boolean _tmpIsSelectAllClicked;
            final int _tmp_8;
            // This column is read without a NULL check because the field is a primitive boolean.
            // On Android's SQLite cursor a NULL reads as 0 and so becomes false.
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsSelectAllClicked);
            _tmpIsSelectAllClicked = _tmp_8 != 0;
            final List<StorePromo> _tmpStorePromo;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfStorePromo)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfStorePromo);
            }
            // The promo list is rebuilt by its converter, and a null string is passed through to
            // it as well.
            _tmpStorePromo = __storePromoListConverter.fromString(_tmp_9);
            // Constructor arguments are positional, so their order must match StoreEntity's
            // constructor exactly. Swapping two String fields such as nameEn and nameLocal would
            // still compile and would silently mix the data.
            _item = new StoreEntity(_tmpId,_tmpNameEn,_tmpNameLocal,_tmpDescriptionEn,_tmpDescriptionLocal,_tmpDescriptionEn1,_tmpDescriptionLocal1,_tmpDescriptionEn2,_tmpDescriptionLocal2,_tmpAlert,_tmpAlertLocal,_tmpAddressEn,_tmpAddressLocal,_tmpLogo,_tmpRetailerId,_tmpRetailerNameEn,_tmpRetailerNameLocal,_tmpMondayOpen,_tmpTuesdayOpen,_tmpWednesdayOpen,_tmpThursdayOpen,_tmpFridayOpen,_tmpSaturdayOpen,_tmpSundayOpen,_tmpMondayClose,_tmpTuesdayClose,_tmpWednesdayClose,_tmpThursdayClose,_tmpFridayClose,_tmpSaturdayClose,_tmpSundayClose,_tmpLat,_tmpLongitude,_tmpEmail,_tmpWebsite,_tmpFlyerStoresWhatsappContact,_tmpFlyerStoresCallContact,_tmpDistance,_tmpIsFavouriteStore,_tmpFlyerCount,_tmpCityId,_tmpIsNearby,_tmpIsChecked,_tmpIsSelectAllClicked,_tmpStorePromo);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the query run even when a getter or converter throws,
          // so neither the pooled query object nor the cursor is left open.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list because the two converters are created directly as fields of this class,
  // so no converter instances need to be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
