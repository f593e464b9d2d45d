/*
 * Writes LocalSerializationWeekTimestamp rows and reads back the one with the largest timestamp,
 * working through Room directly on the calling thread. insertWeekTimestamp wraps the adapter's
 * insert in a transaction. findLatestWeekTimestamp runs a sorted one-row query and maps the row to
 * an object, or returns null when no row exists. There is no hand-off to an executor, so callers
 * decide which thread does the work.
 */
package app.localsync.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import o6.LocalSerializationWeekTimestamp;

/**
 * Room access to the LocalSerializationWeekTimestamp table, written in the shape of the generated
 * DAOs. Both methods block the calling thread, as the DAO declares them without suspend.
 */
public final class WeekTimestampDaoImpl implements WeekTimestampDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocalSerializationWeekTimestamp> __insertionAdapterOfLocalSerializationWeekTimestamp;

  public WeekTimestampDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalSerializationWeekTimestamp = new EntityInsertionAdapter<LocalSerializationWeekTimestamp>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `LocalSerializationWeekTimestamp` (`id`,`timestamp`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final LocalSerializationWeekTimestamp entity) {
        // The id and timestamp bind as longs in column order; OR REPLACE overwrites a row whose
        // key clashes.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getTimestamp());
      }
    };
  }

  @Override
  public void insertWeekTimestamp(final LocalSerializationWeekTimestamp local) {
    // Room throws here when the call comes from a coroutine that inherited a suspending
    // transaction, where this blocking work could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalSerializationWeekTimestamp.insert(local);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LocalSerializationWeekTimestamp findLatestWeekTimestamp() {
    // Descending order with limit 1 picks the newest week: timestamps 10 and 20 give the row with
    // 20.
    final String _sql = "select * from LocalSerializationWeekTimestamp order by timestamp desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final LocalSerializationWeekTimestamp _result;
      // On an empty table the cursor has no first row, so the method returns null.
      if (_cursor.moveToFirst()) {
        _result = new LocalSerializationWeekTimestamp(_cursor.getInt(_cursorIndexOfId),
            _cursor.getLong(_cursorIndexOfTimestamp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
