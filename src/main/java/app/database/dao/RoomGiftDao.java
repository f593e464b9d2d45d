/*
 * Persists gift rows and one gift-stats record in Room. It reads them back through suspend calls
 * or, for the stats, through a Flow. Each plain write runs one insertion adapter or shared delete
 * statement inside a write transaction through CoroutinesRoom.execute. The reads run outside
 * transactions and map cursor columns by name. replaceGifts, replaceGiftsStats and
 * updateCanReceiveGift run the interface's default bodies on this object inside one outer
 * transaction, so the plain writes they call nest inside it. The stats Flow runs its query again
 * whenever LocalGiftsStats changes.
 */
package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.gifts.GiftsStats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import jp.rallelix.da.modules.database.model.gift.LocalGift;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import local.LocalGiftsStats;

/**
 * Room access to the LocalGift and LocalGiftsStats tables, written in the shape of the generated
 * DAOs. The stats readers map only the first row, so that table acts as one stored record.
 */
public final class RoomGiftDao implements GiftDao {
  private final RoomDatabase __db;

  /**
   * Each adapter compiles its INSERT OR REPLACE once and is reused by every call of insertGifts or
   * insertGiftsStats.
   */
  private final EntityInsertionAdapter<LocalGift> __insertionAdapterOfLocalGift;

  private final EntityInsertionAdapter<LocalGiftsStats> __insertionAdapterOfLocalGiftsStats;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllGifts;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGift;

  public RoomGiftDao(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalGift = new EntityInsertionAdapter<LocalGift>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE lets a gift that clashes on the table's key be rewritten in place. The eight
        // placeholders match the indexes 1 to 8 used in bind, in order.
        return "INSERT OR REPLACE INTO `LocalGift` (`id`,`title`,`item`,`reward`,`itemType`,`receiveExpiredDateStr`,`rewardInt`,`limitedCoinComicId`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final LocalGift entity) {
        // Only limitedCoinComicId gets a null check below; the other string getters are bound as
        // they are.
        stmt.bindString(1, entity.getId());
        stmt.bindString(2, entity.getTitle());
        stmt.bindString(3, entity.getItem());
        stmt.bindString(4, entity.getReward());
        stmt.bindString(5, entity.getItemType());
        stmt.bindString(6, entity.getReceiveExpiredDateStr());
        // rewardInt is an int widened to SQLite's 64-bit integer, so 150 is stored as 150;
        // loadGifts reads it back with getInt.
        stmt.bindLong(7, entity.getRewardInt());
        // A gift tied to no comic is stored as SQL NULL, and loadGifts turns a NULL in this column
        // back into null.
        if (entity.getLimitedCoinComicId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getLimitedCoinComicId());
        }
      }
    };
    this.__insertionAdapterOfLocalGiftsStats = new EntityInsertionAdapter<LocalGiftsStats>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Six placeholders, one per stats column. With OR REPLACE, a record that clashes on the
        // table's key replaces the stored row.
        return "INSERT OR REPLACE INTO `LocalGiftsStats` (`id`,`canReceiveGifts`,`receivableBonusTickets`,`receivableRewardCoin`,`receivableYell`,`receivableGiftCount`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final LocalGiftsStats entity) {
        stmt.bindString(1, entity.getId());
        // Stored as 1 or 0. readFirstGiftsStats reads it back with != 0, so a stored 1 gives true.
        stmt.bindLong(2, entity.getCanReceiveGifts() ? 1 : 0);
        stmt.bindLong(3, entity.getReceivableBonusTickets());
        stmt.bindLong(4, entity.getReceivableRewardCoin());
        stmt.bindLong(5, entity.getReceivableYell());
        stmt.bindLong(6, entity.getReceivableGiftCount());
      }
    };
    // Has no ?, so it empties the gift table in one statement; the statement after it removes one
    // gift by id.
    this.__preparedStmtOfDeleteAllGifts = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "delete from LocalGift";
      }
    };
    this.__preparedStmtOfDeleteGift = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "delete from LocalGift where id = ?";
      }
    };
  }

  @Override
  public Object insertGifts(final List<LocalGift> gifts,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Binds and runs the adapter once per gift inside this single transaction, so a failure
          // partway rolls back the gifts already written. An empty list writes nothing and still
          // commits.
          __insertionAdapterOfLocalGift.insert(gifts);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertGiftsStats(final LocalGiftsStats giftsStats,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Writes one stats record per call; a record that clashes on the key replaces the stored
          // one.
          __insertionAdapterOfLocalGiftsStats.insert(giftsStats);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllGifts(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Follows the same acquire, transact, release order as deleteGift. The outer finally
        // returns the shared statement even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGifts.acquire();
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
          __preparedStmtOfDeleteAllGifts.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteGift(final String giftId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGift.acquire();
        // The gift id fills the single ?. An id with no row deletes nothing and the call still
        // returns normally.
        _stmt.bindString(1, giftId);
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
          __preparedStmtOfDeleteGift.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object loadGifts(final Continuation<? super List<LocalGift>> $completion) {
    final String _sql = "select * from LocalGift";
    // Takes zero bind arguments. With no ORDER BY, the rows come in whatever order SQLite returns
    // them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocalGift>>() {
      @Override
      @NonNull
      public List<LocalGift> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfItem = CursorUtil.getColumnIndexOrThrow(_cursor, "item");
          final int _cursorIndexOfReward = CursorUtil.getColumnIndexOrThrow(_cursor, "reward");
          final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
          final int _cursorIndexOfReceiveExpiredDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveExpiredDateStr");
          final int _cursorIndexOfRewardInt = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardInt");
          final int _cursorIndexOfLimitedCoinComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "limitedCoinComicId");
          // The list is sized to the row count up front, so an empty table gives an empty list
          // rather than null.
          final List<LocalGift> _result = new ArrayList<LocalGift>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpLimitedCoinComicId;
            // isNull is checked first, so a NULL limitedCoinComicId stays null; the other columns
            // are read directly.
            if (_cursor.isNull(_cursorIndexOfLimitedCoinComicId)) {
              _tmpLimitedCoinComicId = null;
            } else {
              _tmpLimitedCoinComicId = _cursor.getString(_cursorIndexOfLimitedCoinComicId);
            }
            _result.add(new LocalGift(_cursor.getString(_cursorIndexOfId),
                _cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfItem),
                _cursor.getString(_cursorIndexOfReward), _cursor.getString(_cursorIndexOfItemType),
                _cursor.getString(_cursorIndexOfReceiveExpiredDateStr),
                _cursor.getInt(_cursorIndexOfRewardInt), _tmpLimitedCoinComicId));
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query is released after this single read, unlike in getGiftsStats, which
          // keeps its query across repeated runs.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object loadGiftsStats(final Continuation<? super LocalGiftsStats> $completion) {
    final String _sql = "select * from LocalGiftsStats";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Reads without a transaction, and the cancellation signal lets a cancelled caller stop the
    // query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalGiftsStats>() {
      @Override
      @Nullable
      public LocalGiftsStats call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Gives null when no stats have been stored yet, or after the table has been emptied.
          return readFirstGiftsStats(_cursor);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<LocalGiftsStats> getGiftsStats() {
    final String _sql = "select * from LocalGiftsStats";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlow runs the callable again each time Room's invalidation tracker sees a write to
    // LocalGiftsStats, such as insertGiftsStats, and emits the result, null included. false means
    // no transaction is opened around the read.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"LocalGiftsStats"}, new Callable<LocalGiftsStats>() {
      @Override
      @Nullable
      public LocalGiftsStats call() throws Exception {
        // Each run opens and closes its own cursor, while the query object stays acquired across
        // runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readFirstGiftsStats(_cursor);
        } finally {
          _cursor.close();
        }
      }

      // The query backs every emission of the flow, so it is released only with the callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Maps the first row of a "select * from LocalGiftsStats" cursor, or returns null when it has
   * none.
   */
  @Nullable
  private static LocalGiftsStats readFirstGiftsStats(@NonNull final Cursor _cursor) {
    // Indexes are looked up before the cursor moves, so a missing column throws even when the
    // table is empty.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfCanReceiveGifts = CursorUtil.getColumnIndexOrThrow(_cursor, "canReceiveGifts");
    final int _cursorIndexOfReceivableBonusTickets = CursorUtil.getColumnIndexOrThrow(_cursor, "receivableBonusTickets");
    final int _cursorIndexOfReceivableRewardCoin = CursorUtil.getColumnIndexOrThrow(_cursor, "receivableRewardCoin");
    final int _cursorIndexOfReceivableYell = CursorUtil.getColumnIndexOrThrow(_cursor, "receivableYell");
    final int _cursorIndexOfReceivableGiftCount = CursorUtil.getColumnIndexOrThrow(_cursor, "receivableGiftCount");
    // No row means no stats were stored, so callers get null instead of a record of zeros.
    if (!_cursor.moveToFirst()) {
      return null;
    }
    // Maps the columns by name in the entity's constructor order; for example, a stored
    // canReceiveGifts of 1 and receivableYell of 30 become true and 30.
    return new LocalGiftsStats(_cursor.getString(_cursorIndexOfId),
        _cursor.getInt(_cursorIndexOfCanReceiveGifts) != 0,
        _cursor.getInt(_cursorIndexOfReceivableBonusTickets),
        _cursor.getInt(_cursorIndexOfReceivableRewardCoin),
        _cursor.getInt(_cursorIndexOfReceivableYell),
        _cursor.getInt(_cursorIndexOfReceivableGiftCount));
  }

  // The following run the interface's default implementations inside one transaction.
  @Override
  public Object replaceGifts(final List<LocalGift> gifts,
      final Continuation<? super List<LocalGift>> $completion) {
    // The lambda hands the default body this DAO, so any insert or delete it makes through this
    // DAO runs inside the transaction that withTransaction opened. The list the default body
    // returns is passed back as the result.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> GiftDao.DefaultImpls.replaceGifts(RoomGiftDao.this, gifts, __cont), $completion);
  }

  @Override
  public Object replaceGiftsStats(final GiftsStats giftsStats,
      final Continuation<? super Unit> $completion) {
    // Wraps the default body in the same way. An exception thrown by the default body ends the
    // outer transaction without success, which rolls back its writes.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> GiftDao.DefaultImpls.replaceGiftsStats(RoomGiftDao.this, giftsStats, __cont), $completion);
  }

  @Override
  public Object updateCanReceiveGift(final boolean canReceiveGift,
      final Continuation<? super Unit> $completion) {
    // Wraps the default body in the same way. withTransaction suspends the caller until the
    // default body finishes and its transaction commits.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> GiftDao.DefaultImpls.updateCanReceiveGift(RoomGiftDao.this, canReceiveGift, __cont), $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Needs no type converters, because every column is a string, an integer, or a boolean stored
    // as an integer.
    return Collections.emptyList();
  }
}
