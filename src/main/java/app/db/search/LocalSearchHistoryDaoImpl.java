/*
 * Keeps the search history in the LocalSearchHistory table through Room: entries are saved in
 * batches, removed one at a time or all at once, and watched as a list sorted newest first. The
 * constructor prepares three statements over the same database: an insert adapter, a delete
 * adapter and a shared delete-all statement. The suspending methods reuse these inside write
 * transactions run by CoroutinesRoom.execute. observeHistory does not suspend; it returns a Flow
 * that Room re-queries whenever the table is written, so inserts and deletes made here reach its
 * collectors without further calls.
 */
package app.db.search;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.localdb.LocalSearchHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room access to the LocalSearchHistory table, written in the shape of the generated DAOs. The
 * delete adapter matches a row by its primary key, id.
 */
public final class LocalSearchHistoryDaoImpl implements LocalSearchHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocalSearchHistory> __insertionAdapterOfLocalSearchHistory;

  private final EntityDeletionOrUpdateAdapter<LocalSearchHistory> __deletionAdapterOfLocalSearchHistory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LocalSearchHistoryDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalSearchHistory = new EntityInsertionAdapter<LocalSearchHistory>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Values bind in the order of the column list: id, title, then timestamp as a long. With
        // OR REPLACE, saving an entry whose id already exists overwrites its title and timestamp,
        // which moves it to its new place in the sorted history.
        return "INSERT OR REPLACE INTO `LocalSearchHistory` (`id`,`title`,`timestamp`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final LocalSearchHistory entity) {
        stmt.bindString(1, entity.getId());
        stmt.bindString(2, entity.getTitle());
        stmt.bindLong(3, entity.getTimestamp());
      }
    };
    this.__deletionAdapterOfLocalSearchHistory = new EntityDeletionOrUpdateAdapter<LocalSearchHistory>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the id is bound, so the title and timestamp of the passed entry play no part. An id
        // with no matching row deletes nothing and raises no error.
        return "DELETE FROM `LocalSearchHistory` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final LocalSearchHistory entity) {
        stmt.bindString(1, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The query has no parameters, so a shared statement can be reused across calls instead of
        // being prepared each time.
        return "delete from LocalSearchHistory";
      }
    };
  }

  @Override
  public Object insertAll(final LocalSearchHistory[] history,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocalSearchHistory.insert(history);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final LocalSearchHistory history,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entry's id and runs the delete inside the surrounding transaction; a
          // failure rolls it back.
          __deletionAdapterOfLocalSearchHistory.handle(history);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired before the transaction opens and released in the outer
        // finally, so it returns to the shared slot even when the delete or the commit throws.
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
    }, $completion);
  }

  @Override
  public Flow<List<LocalSearchHistory>> observeHistory() {
    // Newest first: entries with timestamps 300, 100 and 200 come out as 300, 200, 100.
    final String _sql = "select * from LocalSearchHistory order by timestamp desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name is what Room watches. Each write to LocalSearchHistory reruns the callable
    // and emits a fresh list, and the read itself runs outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"LocalSearchHistory"}, new Callable<List<LocalSearchHistory>>() {
      @Override
      @NonNull
      public List<LocalSearchHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final List<LocalSearchHistory> _result = new ArrayList<LocalSearchHistory>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new LocalSearchHistory(_cursor.getString(_cursorIndexOfId),
                _cursor.getString(_cursorIndexOfTitle), _cursor.getLong(_cursorIndexOfTimestamp)));
          }
          return _result;
        } finally {
          // Each run closes only its cursor; the query stays open for the next emission.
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
