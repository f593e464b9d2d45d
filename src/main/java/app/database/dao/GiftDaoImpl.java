/*
 * Keeps a local copy of user stats in five Room tables (coins, bonus tickets, yells, the user
 * profile and win stats), each treated as holding one record. The constructor builds, once per
 * table, an insert-or-replace adapter and a statement that deletes every row. Single-row writes
 * and deletes run through CoroutinesRoom.execute, each in its own transaction. Reads come in two
 * shapes: Flow getters that re-run their query after Room reports a write to the named table, and
 * one-shot load methods limited to one row. The four combined operations hand off to the
 * interface's default bodies inside withTransaction, so the several writes those bodies make
 * commit or roll back together.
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

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.cache.entity.LocalUserProfileV2;
import app.cache.entity.LocalYell;
import jp.rallelix.da.modules.database.model.stats.LocalBonusTicket;
import jp.rallelix.da.modules.database.model.stats.LocalCoin;
import jp.rallelix.da.modules.database.model.stats.LocalUserApplicationWinStats;
import jp.rallelix.da.modules.model.palcy.UserApplicationWinStatus;
import jp.rallelix.da.modules.model.palcy.UserStatsV2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements UserStatsDao over one RoomDatabase and treats each table as a single cached record:
 * every reader takes only the first row the cursor returns.
 */
public final class GiftDaoImpl implements UserStatsDao {
  /**
   * Shared by every adapter, statement and query below. The write methods open transactions
   * through it, and those transactions nest inside any outer withTransaction block. If an inner
   * endTransaction runs without being marked successful, the whole outer transaction rolls back.
   */
  private final RoomDatabase database;

  /**
   * Writes LocalCoin rows with INSERT OR REPLACE. A new row that collides on a unique key, such as
   * an id already stored, deletes the old row and keeps the new one instead of failing.
   */
  private final EntityInsertionAdapter<LocalCoin> coinInserter;

  /**
   * The same replace-on-conflict insert for LocalBonusTicket, whose payload is a single json text
   * column next to the id.
   */
  private final EntityInsertionAdapter<LocalBonusTicket> bonusTicketInserter;

  /**
   * Replace-on-conflict insert for LocalYell; both columns are bound as integers.
   */
  private final EntityInsertionAdapter<LocalYell> yellInserter;

  /**
   * Replace-on-conflict insert for LocalUserProfileV2, which maps its boolean field to an integer
   * column.
   */
  private final EntityInsertionAdapter<LocalUserProfileV2> profileInserter;

  /**
   * Replace-on-conflict insert for LocalUserApplicationWinStats, stored like bonus tickets as an
   * id plus a json string.
   */
  private final EntityInsertionAdapter<LocalUserApplicationWinStats> winStatsInserter;

  /**
   * Each delete statement empties its whole table. SharedSQLiteStatement hands out one reusable
   * compiled statement through acquire, and every acquire must be paired with release. Otherwise
   * the shared statement stays checked out and later callers get fresh copies compiled each time.
   */
  private final SharedSQLiteStatement deleteCoinStatement;

  private final SharedSQLiteStatement deleteBonusTicketStatement;

  private final SharedSQLiteStatement deleteYellStatement;

  private final SharedSQLiteStatement deleteProfileStatement;

  private final SharedSQLiteStatement deleteWinStatsStatement;

  /**
   * Builds all the inserters and delete statements once from the given database. The anonymous
   * classes only hold SQL text and binding logic, and nothing here executes SQL.
   */
  @SuppressWarnings("unchecked")
  public GiftDaoImpl(@NonNull final RoomDatabase __db) {
    this.database = __db;
    this.coinInserter = new EntityInsertionAdapter<LocalCoin>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalCoin value) {
        // Bind positions are 1-based and follow the column order in createQuery below. Changing
        // one without the other writes values into the wrong columns.
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getAmount());
        statement.bindLong(3, value.getRewardAmount());
        // expiredTimestamp is a boxed Long that may be null. It is bound as SQL NULL because
        // passing null to bindLong would unbox it and throw a NullPointerException.
        if (value.getExpiredTimestamp() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.getExpiredTimestamp());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // The four placeholders match the four bind calls above, one per column.
        return "INSERT OR REPLACE INTO `LocalCoin` (`id`,`amount`,`rewardAmount`,`expiredTimestamp`) VALUES (?,?,?,?)";
      }
    };
    this.bonusTicketInserter = new EntityInsertionAdapter<LocalBonusTicket>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalBonusTicket value) {
        statement.bindLong(1, value.getId());
        // Unlike expiredTimestamp, there is no null branch here, so this write depends on getJson
        // returning a non-null string.
        statement.bindString(2, value.getJson());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `LocalBonusTicket` (`id`,`json`) VALUES (?,?)";
      }
    };
    this.yellInserter = new EntityInsertionAdapter<LocalYell>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalYell value) {
        statement.bindLong(1, value.getId());
        // The yell value is stored as an integer, matching the getInt that reads it back in
        // getYell.
        statement.bindLong(2, value.getYell());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `LocalYell` (`id`,`yell`) VALUES (?,?)";
      }
    };
    this.profileInserter = new EntityInsertionAdapter<LocalUserProfileV2>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalUserProfileV2 value) {
        statement.bindLong(1, value.getId());
        statement.bindString(2, value.getNickname());
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers turn any
        // nonzero value back into true.
        final int _tmp = value.getHasName() ? 1 : 0;
        statement.bindLong(3, _tmp);
        // nickname and userHash are bound without a null check, as the json columns are.
        statement.bindString(4, value.getUserHash());
        // createdTimestamp is a primitive long with no null case, unlike expiredTimestamp in
        // LocalCoin.
        statement.bindLong(5, value.getCreatedTimestamp());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `LocalUserProfileV2` (`id`,`nickname`,`hasName`,`userHash`,`createdTimestamp`) VALUES (?,?,?,?,?)";
      }
    };
    this.winStatsInserter = new EntityInsertionAdapter<LocalUserApplicationWinStats>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalUserApplicationWinStats value) {
        statement.bindLong(1, value.getId());
        statement.bindString(2, value.getJson());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `LocalUserApplicationWinStats` (`id`,`json`) VALUES (?,?)";
      }
    };
    this.deleteCoinStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so running this removes every row in LocalCoin.
        final String _query = "delete from LocalCoin";
        return _query;
      }
    };
    this.deleteBonusTicketStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from LocalBonusTicket";
        return _query;
      }
    };
    this.deleteYellStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from LocalYell";
        return _query;
      }
    };
    this.deleteProfileStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from LocalUserProfileV2";
        return _query;
      }
    };
    this.deleteWinStatsStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from LocalUserApplicationWinStats";
        return _query;
      }
    };
  }

  @Override
  public Object deleteBonusTickets(final Continuation<? super Unit> continuation) {
    // The true argument makes CoroutinesRoom.execute run the callable in a transaction on Room's
    // executor and suspend the caller until it finishes. The Object return follows the Kotlin
    // suspend convention and carries either Unit or the suspension marker.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in the outer finally. That
        // way it goes back to the shared slot even if beginTransaction or the delete throws.
        final SupportSQLiteStatement _stmt = deleteBonusTicketStatement.acquire();
        try {
          database.beginTransaction();
          try {
            // The deleted-row count returned by executeUpdateDelete is discarded; an already empty
            // table simply deletes zero rows.
            _stmt.executeUpdateDelete();
            // Without this call, the endTransaction in the finally rolls the delete back, which is
            // what happens whenever executeUpdateDelete throws.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteBonusTicketStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteCoins(final Continuation<? super Unit> continuation) {
    // Follows the same acquire, transaction, release sequence as deleteBonusTickets, applied to
    // LocalCoin.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteCoinStatement.acquire();
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteCoinStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteProfile(final Continuation<? super Unit> continuation) {
    // Empties LocalUserProfileV2 the same way. Afterwards getProfile emits null and loadProfile
    // returns null.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteProfileStatement.acquire();
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteProfileStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteWinStatus(final Continuation<? super Unit> continuation) {
    // Empties LocalUserApplicationWinStats with its shared delete statement, and rolls back if the
    // update throws.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteWinStatsStatement.acquire();
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteWinStatsStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteYells(final Continuation<? super Unit> continuation) {
    // Empties LocalYell. Collectors of getYell re-query through Room's table invalidation once the
    // transaction commits.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteYellStatement.acquire();
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteYellStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object insertBonusTicket(final LocalBonusTicket bonusTicket,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The insert adapter acquires and releases its own compiled statement inside insert, so
        // only the transaction is handled here.
        database.beginTransaction();
        try {
          // Because of INSERT OR REPLACE, calling this again with the same key overwrites the
          // earlier ticket instead of raising a constraint error.
          bonusTicketInserter.insert(bonusTicket);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertCoin(final LocalCoin coin, final Continuation<? super Unit> continuation) {
    // Writes one coin in its own transaction; the adapter's bind stores a null expiredTimestamp as
    // NULL.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          coinInserter.insert(coin);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertProfile(final LocalUserProfileV2 profile,
      final Continuation<? super Unit> continuation) {
    // Writes one profile row. Inside a withTransaction block, this nested transaction joins the
    // outer one instead of committing on its own.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          profileInserter.insert(profile);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertWinStatus(final LocalUserApplicationWinStats winStatus,
      final Continuation<? super Unit> continuation) {
    // The same single-row transactional insert, for win stats.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          winStatsInserter.insert(winStatus);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertYell(final LocalYell localYell, final Continuation<? super Unit> continuation) {
    // The same single-row transactional insert, for LocalYell.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          yellInserter.insert(localYell);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<LocalBonusTicket> getBonusTicket() {
    final String _sql = "select * from LocalBonusTicket";
    // Acquired with zero bind arguments and reused by every re-run of the flow's callable. It is
    // therefore released only in finalize, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlow registers with Room's invalidation tracker for the listed table. The callable
    // runs once when the flow is collected and again after each committed write to
    // LocalBonusTicket. Each result is emitted, including null.
    return CoroutinesRoom.createFlow(database, false, new String[] {"LocalBonusTicket"}, new Callable<LocalBonusTicket>() {
      @Override
      @Nullable
      public LocalBonusTicket call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
          final LocalBonusTicket _result;
          // moveToFirst returns false on an empty table, so the flow emits null. With several rows
          // only the first is read, and without ORDER BY, SQL does not fix which row that is.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpJson;
            _tmpJson = _cursor.getString(_cursorIndexOfJson);
            _result = new LocalBonusTicket(_tmpId,_tmpJson);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query stays in use as long as the flow can re-run, so it is handed back only
      // when this callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<LocalCoin> getCoin() {
    final String _sql = "select * from LocalCoin";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes LocalCoin the same way getBonusTicket observes its table, re-querying after each
    // write to LocalCoin.
    return CoroutinesRoom.createFlow(database, false, new String[] {"LocalCoin"}, new Callable<LocalCoin>() {
      @Override
      @Nullable
      public LocalCoin call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are looked up by name, so a missing column throws
          // IllegalArgumentException instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfRewardAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardAmount");
          final int _cursorIndexOfExpiredTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "expiredTimestamp");
          final LocalCoin _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpAmount;
            _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
            final int _tmpRewardAmount;
            _tmpRewardAmount = _cursor.getInt(_cursorIndexOfRewardAmount);
            final Long _tmpExpiredTimestamp;
            // getLong cannot report SQL NULL, so this check keeps a missing expiry as null instead
            // of turning it into a number.
            if (_cursor.isNull(_cursorIndexOfExpiredTimestamp)) {
              _tmpExpiredTimestamp = null;
            } else {
              _tmpExpiredTimestamp = _cursor.getLong(_cursorIndexOfExpiredTimestamp);
            }
            _result = new LocalCoin(_tmpId,_tmpAmount,_tmpRewardAmount,_tmpExpiredTimestamp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<LocalUserProfileV2> getProfile() {
    final String _sql = "select * from LocalUserProfileV2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes the single cached profile row; deleteProfile makes it emit null.
    return CoroutinesRoom.createFlow(database, false, new String[] {"LocalUserProfileV2"}, new Callable<LocalUserProfileV2>() {
      @Override
      @Nullable
      public LocalUserProfileV2 call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfHasName = CursorUtil.getColumnIndexOrThrow(_cursor, "hasName");
          final int _cursorIndexOfUserHash = CursorUtil.getColumnIndexOrThrow(_cursor, "userHash");
          final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
          final LocalUserProfileV2 _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpNickname;
            _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            final boolean _tmpHasName;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasName);
            // Reverses the 1/0 encoding from profileInserter: 0 reads as false, and any other
            // value, such as 1 or 2, reads as true.
            _tmpHasName = _tmp != 0;
            final String _tmpUserHash;
            _tmpUserHash = _cursor.getString(_cursorIndexOfUserHash);
            final long _tmpCreatedTimestamp;
            _tmpCreatedTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
            _result = new LocalUserProfileV2(_tmpId,_tmpNickname,_tmpHasName,_tmpUserHash,_tmpCreatedTimestamp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<LocalUserApplicationWinStats> getWinStatus() {
    final String _sql = "select * from LocalUserApplicationWinStats";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes win stats; the json string is passed to the entity unparsed.
    return CoroutinesRoom.createFlow(database, false, new String[] {"LocalUserApplicationWinStats"}, new Callable<LocalUserApplicationWinStats>() {
      @Override
      @Nullable
      public LocalUserApplicationWinStats call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
          final LocalUserApplicationWinStats _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpJson;
            _tmpJson = _cursor.getString(_cursorIndexOfJson);
            _result = new LocalUserApplicationWinStats(_tmpId,_tmpJson);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<LocalYell> getYell() {
    final String _sql = "select * from LocalYell";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes LocalYell and reads the yell column with getInt, the same way it was bound.
    return CoroutinesRoom.createFlow(database, false, new String[] {"LocalYell"}, new Callable<LocalYell>() {
      @Override
      @Nullable
      public LocalYell call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfYell = CursorUtil.getColumnIndexOrThrow(_cursor, "yell");
          final LocalYell _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpYell;
            _tmpYell = _cursor.getInt(_cursorIndexOfYell);
            _result = new LocalYell(_tmpId,_tmpYell);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object loadCoin(final Continuation<? super LocalCoin> continuation) {
    // LIMIT 1 stops the query after one row, which is all the code below reads.
    final String _sql = "select * from LocalCoin limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // A one-shot read: false means no transaction, and the result goes once to the continuation
    // instead of through a Flow.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<LocalCoin>() {
      @Override
      @Nullable
      public LocalCoin call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfRewardAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardAmount");
          final int _cursorIndexOfExpiredTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "expiredTimestamp");
          final LocalCoin _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpAmount;
            _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
            final int _tmpRewardAmount;
            _tmpRewardAmount = _cursor.getInt(_cursorIndexOfRewardAmount);
            final Long _tmpExpiredTimestamp;
            if (_cursor.isNull(_cursorIndexOfExpiredTimestamp)) {
              _tmpExpiredTimestamp = null;
            } else {
              _tmpExpiredTimestamp = _cursor.getLong(_cursorIndexOfExpiredTimestamp);
            }
            _result = new LocalCoin(_tmpId,_tmpAmount,_tmpRewardAmount,_tmpExpiredTimestamp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike the Flow getters, this query runs only once, so it is returned to the pool in
          // the same finally that closes the cursor.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object loadProfile(final Continuation<? super LocalUserProfileV2> continuation) {
    // One-shot version of getProfile that returns null when no profile row exists.
    final String _sql = "select * from LocalUserProfileV2 limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<LocalUserProfileV2>() {
      @Override
      @Nullable
      public LocalUserProfileV2 call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfHasName = CursorUtil.getColumnIndexOrThrow(_cursor, "hasName");
          final int _cursorIndexOfUserHash = CursorUtil.getColumnIndexOrThrow(_cursor, "userHash");
          final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
          final LocalUserProfileV2 _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpNickname;
            _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            final boolean _tmpHasName;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasName);
            _tmpHasName = _tmp != 0;
            final String _tmpUserHash;
            _tmpUserHash = _cursor.getString(_cursorIndexOfUserHash);
            final long _tmpCreatedTimestamp;
            _tmpCreatedTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
            _result = new LocalUserProfileV2(_tmpId,_tmpNickname,_tmpHasName,_tmpUserHash,_tmpCreatedTimestamp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object loadWinStatus(final Continuation<? super LocalUserApplicationWinStats> continuation) {
    // One-shot version of getWinStatus that returns null when the table is empty.
    final String _sql = "select * from LocalUserApplicationWinStats limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<LocalUserApplicationWinStats>() {
      @Override
      @Nullable
      public LocalUserApplicationWinStats call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
          final LocalUserApplicationWinStats _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpJson;
            _tmpJson = _cursor.getString(_cursorIndexOfJson);
            _result = new LocalUserApplicationWinStats(_tmpId,_tmpJson);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // The following run the interface's default implementations inside a single transaction.
  @Override
  public Object clearUserStats(final Continuation<? super Unit> continuation) {
    // withTransaction runs deleteAllInternal inside one transaction. If its body throws, every
    // delete it has already made is rolled back together.
    return RoomDatabaseKt.withTransaction(database, (__cont) -> deleteAllInternal(__cont), continuation);
  }

  @Override
  public Object replaceUserStats(final UserStatsV2 userStats,
      final Continuation<? super Unit> continuation) {
    // userStats is passed unchanged to the default implementation. Any inserts or deletes that
    // body makes through this DAO commit or roll back as one unit.
    return RoomDatabaseKt.withTransaction(database, (__cont) -> updateUserStatsInternal(userStats, __cont), continuation);
  }

  @Override
  public Object updateWinStatus(final UserApplicationWinStatus winStatus,
      final Continuation<? super Unit> continuation) {
    // The same wrapping for updateWinStatus, passing winStatus through unchanged.
    return RoomDatabaseKt.withTransaction(database, (__cont) -> updateWinStatusInternal(winStatus, __cont), continuation);
  }

  @Override
  public Object updateYell(final int yell, final Continuation<? super Unit> continuation) {
    // The same wrapping for updateYell, passing the int yell through unchanged.
    return RoomDatabaseKt.withTransaction(database, (__cont) -> updateYellInternal(yell, __cont), continuation);
  }

  /**
   * Returns an empty list because every column here maps directly to an int, long, Long, boolean
   * or String, so no type converters are needed.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Calls the interface's static default body with this instance as the receiver. Any DAO calls
   * that body makes therefore go to this class and run inside the transaction opened by
   * clearUserStats.
   */
  private Object deleteAllInternal(
      final Continuation<? super Unit> continuation) {
    return UserStatsDao.DefaultImpls.clearUserStats(GiftDaoImpl.this, continuation);
  }

  private Object updateUserStatsInternal(final UserStatsV2 userStats,
      final Continuation<? super Unit> continuation) {
    // The receiver is this instance, so the default body's calls reach the overridden methods here
    // inside the replaceUserStats transaction.
    return UserStatsDao.DefaultImpls.replaceUserStats(GiftDaoImpl.this, userStats, continuation);
  }

  private Object updateWinStatusInternal(final UserApplicationWinStatus winStatus,
      final Continuation<? super Unit> continuation) {
    // The same delegation for updateWinStatus; it is called only from inside the transaction
    // opened above.
    return UserStatsDao.DefaultImpls.updateWinStatus(GiftDaoImpl.this, winStatus, continuation);
  }

  private Object updateYellInternal(final int yell, final Continuation<? super Unit> continuation) {
    // The same delegation for updateYell, running inside the transaction that updateYell opens.
    return UserStatsDao.DefaultImpls.updateYell(GiftDaoImpl.this, yell, continuation);
  }
}
