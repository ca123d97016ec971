/*
 * Stores and reads TrendingEntity rows in the SQLite table `offers` through Room, using one
 * database handle shared by every method. Two insertion adapters bind the same 29 columns in the
 * same order and differ only in their conflict clause: insertAndReplace overwrites a conflicting
 * row, while insertOrIgnore keeps it. getAllOffers runs an unfiltered SELECT and rebuilds each row
 * into a TrendingEntity field by field. One OffersTagBeanTypeConverter instance is shared by both
 * bind paths and the read path, so the tag list is written and read back through a single string
 * column. Each public method is the Java form of a suspend function: it takes a Continuation and
 * returns what CoroutinesRoom.execute returns.
 */
package main.ClicFlyer.business.datasource.cache.trending;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import main.ClicFlyer.business.datasource.network.main.OfferDetailTagBeanDto;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrendingDao_Impl implements TrendingDao {
  // Database every adapter compiles its statement against and every method runs its transaction or
  // query on; set once in the constructor and never replaced.
  private final RoomDatabase db;

  // Adapter whose statement uses INSERT OR REPLACE; only insertAndReplace uses it.
  private final EntityInsertionAdapter<TrendingEntity> __insertionAdapterOfTrendingEntity;

  // Adapter whose statement uses INSERT OR IGNORE; only insertOrIgnore uses it.
  private final EntityInsertionAdapter<TrendingEntity> __insertionAdapterOfTrendingEntity_1;

  // Both bind methods call fromOffersTagList to turn the tag list into the string stored in
  // OfferTagsdetails, and getAllOffers calls toOffersTagList to turn that string back into a list,
  // so both directions must agree on one format.
  private final OffersTagBeanTypeConverter __offersTagBeanTypeConverter = new OffersTagBeanTypeConverter();

  // Builds both adapters against the same database. Both must exist before any insert method is
  // called, since the insert methods call them directly.
  public TrendingDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfTrendingEntity = new EntityInsertionAdapter<TrendingEntity>(__db) {
      @Override
      protected String createQuery() {
        // The 29 column names here line up one-to-one with the placeholder indexes 1 to 29 used in
        // bind below. Adding, removing or reordering a column means changing both places and the
        // second adapter. With OR REPLACE, SQLite deletes any existing row that breaks a unique or
        // primary-key constraint and then inserts the new one.
        return "INSERT OR REPLACE INTO `offers` (`Id`,`Name_en`,`Name_local`,`Image`,`PromoPrice`,`RegularPrice`,`OfferDiscount`,`OfferStartDate`,`OfferEndDate`,`Logo`,`ShoppingCartId`,`DaysLeft`,`Width`,`Height`,`ShareUrl`,`Currency`,`IsCustomText`,`Custom_en`,`Custom_local`,`OfferTagsdetails`,`IsBuyNow`,`BuyNowUrl`,`BuyNowUrlLocal`,`App_Value_en`,`App_Value_local`,`OfferImageTypeId`,`CouponCode`,`CouponType`,`totalItems`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TrendingEntity value) {
        // Id is bound without a null check, as is totalItems at index 29. Every other column goes
        // through a null check that writes SQL NULL.
        stmt.bindLong(1, value.getId());
        if (value.getNameEn() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNameEn());
        }
        if (value.getNameLocal() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNameLocal());
        }
        if (value.getImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage());
        }
        // Prices and the discount are stored as REAL through bindDouble. A null value becomes NULL
        // rather than 0.0, so "no price" stays distinct from a zero price.
        if (value.getPromoPrice() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getPromoPrice());
        }
        if (value.getRegularPrice() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getRegularPrice());
        }
        if (value.getOfferDiscount() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getOfferDiscount());
        }
        if (value.getOfferStartDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOfferStartDate());
        }
        if (value.getOfferEndDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOfferEndDate());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLogo());
        }
        // ShoppingCartId, DaysLeft, Width and Height are nullable integers stored with bindLong,
        // with NULL kept for a missing value.
        if (value.getShoppingCartId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getShoppingCartId());
        }
        if (value.getDaysLeft() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getDaysLeft());
        }
        if (value.getWidth() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getWidth());
        }
        if (value.getHeight() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getHeight());
        }
        if (value.getShareUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getShareUrl());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCurrency());
        }
        // SQLite has no boolean type, so the nullable Boolean is stored three-way: true becomes 1,
        // false becomes 0, and null becomes NULL. getAllOffers reverses this mapping.
        final Integer _tmp;
        _tmp = value.isCustomText() == null ? null : (value.isCustomText() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp);
        }
        if (value.getCustomEn() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCustomEn());
        }
        if (value.getCustomLocal() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCustomLocal());
        }
        final String _tmp_1;
        // The tag list is written through the shared converter. Whatever string it returns is
        // stored, and a null result is written as NULL in column 20.
        _tmp_1 = __offersTagBeanTypeConverter.fromOffersTagList(value.getOfferTagsDetails());
        if (_tmp_1 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_1);
        }
        final Integer _tmp_2;
        // IsBuyNow uses the same 1/0/NULL encoding as IsCustomText.
        _tmp_2 = value.isBuyNow() == null ? null : (value.isBuyNow() ? 1 : 0);
        if (_tmp_2 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_2);
        }
        if (value.getBuyNowUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getBuyNowUrl());
        }
        if (value.getBuyNowUrlLocal() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getBuyNowUrlLocal());
        }
        if (value.getAppValueEn() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getAppValueEn());
        }
        if (value.getAppValueLocal() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getAppValueLocal());
        }
        // OfferImageTypeId is a nullable integer, bound the same way as the size fields.
        if (value.getOfferImageTypeId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getOfferImageTypeId());
        }
        if (value.getCouponCode() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getCouponCode());
        }
        if (value.getCouponType() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getCouponType());
        }
        // Last placeholder. totalItems is bound unconditionally, like Id, so it is never written
        // as NULL.
        stmt.bindLong(29, value.getTotalItems());
      }
    };
    // Second adapter. Its bind body matches the first one index for index. Any change to one bind
    // must be copied to the other, or the two insert paths will store different data for the same
    // entity.
    this.__insertionAdapterOfTrendingEntity_1 = new EntityInsertionAdapter<TrendingEntity>(__db) {
      @Override
      protected String createQuery() {
        // With OR IGNORE, a row that would break a unique or primary-key constraint is skipped and
        // the stored row is left untouched. The insert then changes no rows, and Android's
        // executeInsert reports -1 instead of a row id.
        return "INSERT OR IGNORE INTO `offers` (`Id`,`Name_en`,`Name_local`,`Image`,`PromoPrice`,`RegularPrice`,`OfferDiscount`,`OfferStartDate`,`OfferEndDate`,`Logo`,`ShoppingCartId`,`DaysLeft`,`Width`,`Height`,`ShareUrl`,`Currency`,`IsCustomText`,`Custom_en`,`Custom_local`,`OfferTagsdetails`,`IsBuyNow`,`BuyNowUrl`,`BuyNowUrlLocal`,`App_Value_en`,`App_Value_local`,`OfferImageTypeId`,`CouponCode`,`CouponType`,`totalItems`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TrendingEntity value) {
        // Mirrors the first adapter's bind from here to index 29. That includes the unchecked Id
        // and totalItems and the null-to-NULL handling of all other columns.
        stmt.bindLong(1, value.getId());
        if (value.getNameEn() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNameEn());
        }
        if (value.getNameLocal() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNameLocal());
        }
        if (value.getImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage());
        }
        if (value.getPromoPrice() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getPromoPrice());
        }
        if (value.getRegularPrice() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getRegularPrice());
        }
        if (value.getOfferDiscount() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getOfferDiscount());
        }
        if (value.getOfferStartDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOfferStartDate());
        }
        if (value.getOfferEndDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOfferEndDate());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLogo());
        }
        if (value.getShoppingCartId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getShoppingCartId());
        }
        if (value.getDaysLeft() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getDaysLeft());
        }
        if (value.getWidth() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getWidth());
        }
        if (value.getHeight() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getHeight());
        }
        if (value.getShareUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getShareUrl());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCurrency());
        }
        final Integer _tmp;
        // Same three-way Boolean encoding as in the first adapter: 1, 0 or NULL.
        _tmp = value.isCustomText() == null ? null : (value.isCustomText() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp);
        }
        if (value.getCustomEn() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCustomEn());
        }
        if (value.getCustomLocal() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCustomLocal());
        }
        final String _tmp_1;
        // Uses the same converter instance as the first adapter and the read path, so both insert
        // modes store tags in one format.
        _tmp_1 = __offersTagBeanTypeConverter.fromOffersTagList(value.getOfferTagsDetails());
        if (_tmp_1 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_1);
        }
        final Integer _tmp_2;
        // IsBuyNow is encoded here exactly as in the first adapter.
        _tmp_2 = value.isBuyNow() == null ? null : (value.isBuyNow() ? 1 : 0);
        if (_tmp_2 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_2);
        }
        if (value.getBuyNowUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getBuyNowUrl());
        }
        if (value.getBuyNowUrlLocal() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getBuyNowUrlLocal());
        }
        if (value.getAppValueEn() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getAppValueEn());
        }
        if (value.getAppValueLocal() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getAppValueLocal());
        }
        if (value.getOfferImageTypeId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getOfferImageTypeId());
        }
        if (value.getCouponCode() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getCouponCode());
        }
        if (value.getCouponType() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getCouponType());
        }
        // totalItems bound without a null check, matching the first adapter.
        stmt.bindLong(29, value.getTotalItems());
      }
    };
  }

  // CoroutinesRoom.execute with the transaction flag true runs the Callable on Room's transaction
  // executor and resumes $completion with the Long it returns. The result is the row id of the
  // inserted or replacing row.
  @Override
  public Object insertAndReplace(final TrendingEntity trendingEntity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // Order matters. setTransactionSuccessful is reached only if the insert did not throw.
        // endTransaction in finally then commits a marked transaction and rolls back an unmarked
        // one, so a failed insert leaves the table unchanged.
        db.beginTransaction();
        try {
          // insertAndReturnId binds the entity with the REPLACE adapter's bind method and executes
          // it as one insert.
          long _result = __insertionAdapterOfTrendingEntity.insertAndReturnId(trendingEntity);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same structure as insertAndReplace, but uses the IGNORE adapter. A caller can tell a skipped
  // insert from a new row because the returned id is -1, for example when a row with the same key
  // already exists.
  @Override
  public Object insertOrIgnore(final TrendingEntity trendingEntity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        db.beginTransaction();
        try {
          // A conflicting insert is not an error here, so the transaction still commits; it simply
          // contains no change.
          long _result = __insertionAdapterOfTrendingEntity_1.insertAndReturnId(trendingEntity);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  // Reads the whole table with no transaction (flag false). The cancellation signal is handed to
  // CoroutinesRoom.execute so it can be tied to cancellation of the calling coroutine.
  @Override
  public Object getAllOffers(final Continuation<? super List<TrendingEntity>> $completion) {
    // No WHERE or ORDER BY, so every row is returned in whatever order SQLite yields.
    final String _sql = "SELECT * FROM offers";
    // The argument count is 0 because the SQL has no placeholders. The acquired query comes from
    // Room's pool and is returned to it in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<TrendingEntity>>() {
      @Override
      public List<TrendingEntity> call() throws Exception {
        // Opens the cursor on the calling executor's thread. The loop below walks it from before
        // the first row to past the last.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, instead of per row.
          // getColumnIndexOrThrow throws if a name is absent, so renaming a column in the table
          // without updating these strings fails on the first read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "Name_en");
          final int _cursorIndexOfNameLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "Name_local");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "Image");
          final int _cursorIndexOfPromoPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "PromoPrice");
          final int _cursorIndexOfRegularPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "RegularPrice");
          final int _cursorIndexOfOfferDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "OfferDiscount");
          final int _cursorIndexOfOfferStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "OfferStartDate");
          final int _cursorIndexOfOfferEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "OfferEndDate");
          final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "Logo");
          final int _cursorIndexOfShoppingCartId = CursorUtil.getColumnIndexOrThrow(_cursor, "ShoppingCartId");
          final int _cursorIndexOfDaysLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "DaysLeft");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "Width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "Height");
          final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ShareUrl");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "Currency");
          final int _cursorIndexOfIsCustomText = CursorUtil.getColumnIndexOrThrow(_cursor, "IsCustomText");
          final int _cursorIndexOfCustomEn = CursorUtil.getColumnIndexOrThrow(_cursor, "Custom_en");
          final int _cursorIndexOfCustomLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "Custom_local");
          final int _cursorIndexOfOfferTagsDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "OfferTagsdetails");
          final int _cursorIndexOfIsBuyNow = CursorUtil.getColumnIndexOrThrow(_cursor, "IsBuyNow");
          final int _cursorIndexOfBuyNowUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "BuyNowUrl");
          final int _cursorIndexOfBuyNowUrlLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "BuyNowUrlLocal");
          final int _cursorIndexOfAppValueEn = CursorUtil.getColumnIndexOrThrow(_cursor, "App_Value_en");
          final int _cursorIndexOfAppValueLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "App_Value_local");
          final int _cursorIndexOfOfferImageTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "OfferImageTypeId");
          final int _cursorIndexOfCouponCode = CursorUtil.getColumnIndexOrThrow(_cursor, "CouponCode");
          final int _cursorIndexOfCouponType = CursorUtil.getColumnIndexOrThrow(_cursor, "CouponType");
          final int _cursorIndexOfTotalItems = CursorUtil.getColumnIndexOrThrow(_cursor, "totalItems");
          // The list is presized to the row count. An empty table yields an empty list, never
          // null.
          final List<TrendingEntity> _result = new ArrayList<TrendingEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TrendingEntity _item;
            final int _tmpId;
            // Id is read with getInt without an isNull check, matching the unconditional bind on
            // insert.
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
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            // Each nullable column is checked with isNull before reading. Otherwise getDouble or
            // getInt would turn a stored NULL into 0 and the entity would lose the difference
            // between missing and zero.
            final Double _tmpPromoPrice;
            if (_cursor.isNull(_cursorIndexOfPromoPrice)) {
              _tmpPromoPrice = null;
            } else {
              _tmpPromoPrice = _cursor.getDouble(_cursorIndexOfPromoPrice);
            }
            final Double _tmpRegularPrice;
            if (_cursor.isNull(_cursorIndexOfRegularPrice)) {
              _tmpRegularPrice = null;
            } else {
              _tmpRegularPrice = _cursor.getDouble(_cursorIndexOfRegularPrice);
            }
            final Double _tmpOfferDiscount;
            if (_cursor.isNull(_cursorIndexOfOfferDiscount)) {
              _tmpOfferDiscount = null;
            } else {
              _tmpOfferDiscount = _cursor.getDouble(_cursorIndexOfOfferDiscount);
            }
            final String _tmpOfferStartDate;
            if (_cursor.isNull(_cursorIndexOfOfferStartDate)) {
              _tmpOfferStartDate = null;
            } else {
              _tmpOfferStartDate = _cursor.getString(_cursorIndexOfOfferStartDate);
            }
            final String _tmpOfferEndDate;
            if (_cursor.isNull(_cursorIndexOfOfferEndDate)) {
              _tmpOfferEndDate = null;
            } else {
              _tmpOfferEndDate = _cursor.getString(_cursorIndexOfOfferEndDate);
            }
            final String _tmpLogo;
            if (_cursor.isNull(_cursorIndexOfLogo)) {
              _tmpLogo = null;
            } else {
              _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
            }
            // Integer columns come back as boxed Integer so NULL can map to null.
            final Integer _tmpShoppingCartId;
            if (_cursor.isNull(_cursorIndexOfShoppingCartId)) {
              _tmpShoppingCartId = null;
            } else {
              _tmpShoppingCartId = _cursor.getInt(_cursorIndexOfShoppingCartId);
            }
            final Integer _tmpDaysLeft;
            if (_cursor.isNull(_cursorIndexOfDaysLeft)) {
              _tmpDaysLeft = null;
            } else {
              _tmpDaysLeft = _cursor.getInt(_cursorIndexOfDaysLeft);
            }
            final Integer _tmpWidth;
            if (_cursor.isNull(_cursorIndexOfWidth)) {
              _tmpWidth = null;
            } else {
              _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            }
            final Integer _tmpHeight;
            if (_cursor.isNull(_cursorIndexOfHeight)) {
              _tmpHeight = null;
            } else {
              _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            }
            final String _tmpShareUrl;
            if (_cursor.isNull(_cursorIndexOfShareUrl)) {
              _tmpShareUrl = null;
            } else {
              _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl);
            }
            final String _tmpCurrency;
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _tmpCurrency = null;
            } else {
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            }
            final Boolean _tmpIsCustomText;
            final Integer _tmp;
            // The Boolean is rebuilt in two steps: first the nullable integer, then the
            // comparison. Any nonzero value reads as true (for example 1 or 2 give true, 0 gives
            // false), and NULL gives null.
            if (_cursor.isNull(_cursorIndexOfIsCustomText)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsCustomText);
            }
            _tmpIsCustomText = _tmp == null ? null : _tmp != 0;
            final String _tmpCustomEn;
            if (_cursor.isNull(_cursorIndexOfCustomEn)) {
              _tmpCustomEn = null;
            } else {
              _tmpCustomEn = _cursor.getString(_cursorIndexOfCustomEn);
            }
            final String _tmpCustomLocal;
            if (_cursor.isNull(_cursorIndexOfCustomLocal)) {
              _tmpCustomLocal = null;
            } else {
              _tmpCustomLocal = _cursor.getString(_cursorIndexOfCustomLocal);
            }
            final List<OfferDetailTagBeanDto> _tmpOfferTagsDetails;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfOfferTagsDetails)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfOfferTagsDetails);
            }
            // The converter is called even when the column is NULL and receives null in that case.
            // Its return value decides what the entity holds for an empty tag column.
            _tmpOfferTagsDetails = __offersTagBeanTypeConverter.toOffersTagList(_tmp_1);
            final Boolean _tmpIsBuyNow;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsBuyNow)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsBuyNow);
            }
            // IsBuyNow is decoded the same way: nonzero is true, 0 is false, NULL is null.
            _tmpIsBuyNow = _tmp_2 == null ? null : _tmp_2 != 0;
            final String _tmpBuyNowUrl;
            if (_cursor.isNull(_cursorIndexOfBuyNowUrl)) {
              _tmpBuyNowUrl = null;
            } else {
              _tmpBuyNowUrl = _cursor.getString(_cursorIndexOfBuyNowUrl);
            }
            final String _tmpBuyNowUrlLocal;
            if (_cursor.isNull(_cursorIndexOfBuyNowUrlLocal)) {
              _tmpBuyNowUrlLocal = null;
            } else {
              _tmpBuyNowUrlLocal = _cursor.getString(_cursorIndexOfBuyNowUrlLocal);
            }
            final String _tmpAppValueEn;
            if (_cursor.isNull(_cursorIndexOfAppValueEn)) {
              _tmpAppValueEn = null;
            } else {
              _tmpAppValueEn = _cursor.getString(_cursorIndexOfAppValueEn);
            }
            final String _tmpAppValueLocal;
            if (_cursor.isNull(_cursorIndexOfAppValueLocal)) {
              _tmpAppValueLocal = null;
            } else {
              _tmpAppValueLocal = _cursor.getString(_cursorIndexOfAppValueLocal);
            }
            final Integer _tmpOfferImageTypeId;
            if (_cursor.isNull(_cursorIndexOfOfferImageTypeId)) {
              _tmpOfferImageTypeId = null;
            } else {
              _tmpOfferImageTypeId = _cursor.getInt(_cursorIndexOfOfferImageTypeId);
            }
            final String _tmpCouponCode;
            if (_cursor.isNull(_cursorIndexOfCouponCode)) {
              _tmpCouponCode = null;
            } else {
              _tmpCouponCode = _cursor.getString(_cursorIndexOfCouponCode);
            }
            final String _tmpCouponType;
            if (_cursor.isNull(_cursorIndexOfCouponType)) {
              _tmpCouponType = null;
            } else {
              _tmpCouponType = _cursor.getString(_cursorIndexOfCouponType);
            }
            final int _tmpTotalItems;
            // totalItems is read directly, the mirror of its unconditional bind.
            _tmpTotalItems = _cursor.getInt(_cursorIndexOfTotalItems);
            // The constructor arguments are positional and follow the column order above. Swapping
            // two fields of the same type, such as NameEn and NameLocal, would compile but store
            // values in the wrong properties.
            _item = new TrendingEntity(_tmpId,_tmpNameEn,_tmpNameLocal,_tmpImage,_tmpPromoPrice,_tmpRegularPrice,_tmpOfferDiscount,_tmpOfferStartDate,_tmpOfferEndDate,_tmpLogo,_tmpShoppingCartId,_tmpDaysLeft,_tmpWidth,_tmpHeight,_tmpShareUrl,_tmpCurrency,_tmpIsCustomText,_tmpCustomEn,_tmpCustomLocal,_tmpOfferTagsDetails,_tmpIsBuyNow,_tmpBuyNowUrl,_tmpBuyNowUrlLocal,_tmpAppValueEn,_tmpAppValueLocal,_tmpOfferImageTypeId,_tmpCouponCode,_tmpCouponType,_tmpTotalItems);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query in finally runs even if reading a
          // row throws. Without it, a failure would leak the cursor and keep the query out of the
          // pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list because this class creates its converter itself in a field initializer.
  // Nothing has to be supplied to the database builder for it.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
