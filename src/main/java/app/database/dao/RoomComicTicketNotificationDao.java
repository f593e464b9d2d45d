/*
 * Stores, removes and reads one on/off flag per comic in LocalComicTicketRestoredNotificationState
 * through Room, and each call suspends until its work is done. Both writes run as write
 * transactions through CoroutinesRoom.execute. insertState goes through an insertion adapter that
 * binds the entity's two columns, and deleteState through a shared delete statement bound to a
 * comicId. loadState reads outside a transaction with a cancellation signal and maps at most one
 * row. It returns null when the comic has no row.
 */
package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.notification.state.LocalComicTicketRestoredNotificationState;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access to the LocalComicTicketRestoredNotificationState table, written in the shape of the
 * generated DAOs. isEnabled is stored as 1 or 0.
 */
public final class RoomComicTicketNotificationDao implements ComicTicketRestoredNotificationDao {
  private final RoomDatabase __db;

  /**
   * Compiles its INSERT once and binds each entity through bind; every insertState call reuses it.
   */
  private final EntityInsertionAdapter<LocalComicTicketRestoredNotificationState> __insertionAdapterOfLocalComicTicketRestoredNotificationState;

  private final SharedSQLiteStatement __preparedStmtOfDeleteState;

  public RoomComicTicketNotificationDao(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalComicTicketRestoredNotificationState = new EntityInsertionAdapter<LocalComicTicketRestoredNotificationState>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, a row that clashes on a primary or unique key is overwritten instead of
        // failing the insert, so saving a comic's state again updates it.
        return "INSERT OR REPLACE INTO `LocalComicTicketRestoredNotificationState` (`comicId`,`isEnabled`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final LocalComicTicketRestoredNotificationState entity) {
        stmt.bindString(1, entity.getComicId());
        // loadState reverses this with != 0, so a stored 1 reads back as true and 0 as false.
        stmt.bindLong(2, entity.isEnabled() ? 1 : 0);
      }
    };
    this.__preparedStmtOfDeleteState = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has one ? for the comicId, bound in each deleteState call. A comicId with no row deletes
        // nothing and the call still succeeds.
        return "delete from LocalComicTicketRestoredNotificationState where comicId = ?";
      }
    };
  }

  @Override
  public Object insertState(final LocalComicTicketRestoredNotificationState state,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Uses the same begin, mark-success, end order as the delete. An insert that throws skips
        // setTransactionSuccessful and is rolled back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocalComicTicketRestoredNotificationState.insert(state);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteState(final String comicId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // acquire returns the reused compiled DELETE, and the comicId is bound to its one ? before
        // it runs.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteState.acquire();
        _stmt.bindString(1, comicId);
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
          __preparedStmtOfDeleteState.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object loadState(final String comicId,
      final Continuation<? super LocalComicTicketRestoredNotificationState> $completion) {
    final String _sql = "select * from LocalComicTicketRestoredNotificationState where comicId = ?";
    // Takes a pooled query object sized for one bind argument. The finally below returns it to the
    // pool after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, comicId);
    // Because execute gets false, the read runs without a transaction. The signal lets a cancelled
    // caller cancel the query while it is running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalComicTicketRestoredNotificationState>() {
      @Override
      @Nullable
      public LocalComicTicketRestoredNotificationState call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, so a change in column order does not matter. A
          // missing column throws before any row is read.
          final int _cursorIndexOfComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "comicId");
          final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
          final LocalComicTicketRestoredNotificationState _result;
          // Only the first row is used, and an empty result gives null. A comic never saved here
          // reads as null, not as a disabled state.
          if (_cursor.moveToFirst()) {
            _result = new LocalComicTicketRestoredNotificationState(_cursor.getString(_cursorIndexOfComicId),
                _cursor.getInt(_cursorIndexOfIsEnabled) != 0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Needs no type converters, because every value bound or read here is a string or an integer.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
