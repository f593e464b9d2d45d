/*
 * Reads and writes the LocalUserId table through Room for coroutine callers. The constructor
 * builds one insertion adapter over the database. insertUserIds runs that adapter inside a write
 * transaction, and getAllUserIds maps each row of a plain select back into a LocalUserId. Both
 * methods hand their work to CoroutinesRoom.execute, which suspends the caller while Room's
 * executors run the callable, so neither method blocks the calling thread.
 */
package app.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.localuser.LocalUserId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access to the LocalUserId table, written in the shape of the generated DAOs.
 */
public final class LocalUserDaoImpl implements UserIdDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocalUserId> __insertionAdapterOfLocalUserId;

  public LocalUserDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalUserId = new EntityInsertionAdapter<LocalUserId>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE makes a row that clashes on a key overwrite the stored one instead of
        // aborting the batch.
        return "INSERT OR REPLACE INTO `LocalUserId` (`userId`) VALUES (?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final LocalUserId entity) {
        stmt.bindString(1, entity.getUserId());
      }
    };
  }

  @Override
  public Object insertUserIds(final LocalUserId[] userIds,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // All ids go in one transaction. If any insert throws, endTransaction runs without the
        // success mark and the whole batch rolls back. An empty array commits no rows.
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocalUserId.insert(userIds);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllUserIds(final Continuation<? super List<LocalUserId>> $completion) {
    final String _sql = "select * from LocalUserId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocalUserId>>() {
      @Override
      @NonNull
      public List<LocalUserId> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The column position is looked up once, before the loop. A result without a userId
          // column throws here instead of yielding wrong values.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final List<LocalUserId> _result = new ArrayList<LocalUserId>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new LocalUserId(_cursor.getString(_cursorIndexOfUserId)));
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query goes back to the pool only after the cursor closes, and the finally
          // block returns it even when reading throws.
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
