/*
 * Stores and reads LocalSerializationMagazineLatestUpdated rows, which hold only a timestamp,
 * through Room for coroutine callers. insertUpdate writes a row inside a write transaction.
 * findLatestUpdate reads back the row with the largest timestamp, or null when the table is empty.
 * Both go through CoroutinesRoom.execute, so callers suspend rather than block, and every write
 * reuses the insert adapter built in the constructor.
 */
package app.localsync.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import o6.LocalSerializationMagazineLatestUpdated;

/**
 * Room access to the LocalSerializationMagazineLatestUpdated table, written in the shape of the
 * generated DAOs.
 */
public final class LatestUpdateDaoImpl implements LatestUpdateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocalSerializationMagazineLatestUpdated> __insertionAdapterOfLocalSerializationMagazineLatestUpdated;

  public LatestUpdateDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalSerializationMagazineLatestUpdated = new EntityInsertionAdapter<LocalSerializationMagazineLatestUpdated>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The timestamp is the only column bound; OR REPLACE turns a key clash into an overwrite
        // rather than an error.
        return "INSERT OR REPLACE INTO `LocalSerializationMagazineLatestUpdated` (`latestUpdateTimestamp`) VALUES (?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final LocalSerializationMagazineLatestUpdated entity) {
        stmt.bindLong(1, entity.getLatestUpdateTimestamp());
      }
    };
  }

  @Override
  public Object insertUpdate(final LocalSerializationMagazineLatestUpdated local,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocalSerializationMagazineLatestUpdated.insert(local);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object findLatestUpdate(
      final Continuation<? super LocalSerializationMagazineLatestUpdated> $completion) {
    // Sorting in descending order and keeping one row yields the maximum: with stored timestamps
    // 1000 and 2500, the result holds 2500.
    final String _sql = "select * from LocalSerializationMagazineLatestUpdated order by latestUpdateTimestamp desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalSerializationMagazineLatestUpdated>() {
      @Override
      @Nullable
      public LocalSerializationMagazineLatestUpdated call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The column index is resolved before any row is read; a result without
          // latestUpdateTimestamp throws here.
          final int _cursorIndexOfLatestUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "latestUpdateTimestamp");
          final LocalSerializationMagazineLatestUpdated _result;
          // moveToFirst is false on an empty result, so an empty table yields null rather than an
          // error; the callable is marked nullable for this case.
          if (_cursor.moveToFirst()) {
            _result = new LocalSerializationMagazineLatestUpdated(_cursor.getLong(_cursorIndexOfLatestUpdateTimestamp));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The finally block frees both the cursor and the pooled query, so a failed read does
          // not hold them.
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
