/*
 * Manages two timestamp tables through Room for coroutine callers:
 * LocalFavoriteComicUpdateTimestamp, whose last-update value may be null, and
 * LocalComicDetailOpenedTimestamp. The constructor builds an INSERT OR REPLACE adapter for each
 * table and two reusable delete statements for the favorite table. Each write method runs one of
 * these inside an explicit transaction, acquiring a shared delete statement before the transaction
 * and releasing it after. observeTimestamps returns a Flow that Room re-queries on every change to
 * the favorite table, while loadComicDetailOpenedTimestamps reads the other table once.
 * replaceAllTimestamps runs the interface's default logic inside a single Room transaction.
 */
package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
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

import kotlinx.coroutines.flow.Flow;

import app.local.LocalComicDetailOpenedTimestamp;
import app.local.LocalFavoriteComicUpdateTimestamp;

public final class ComicTimestampDaoImpl implements FavoriteComicUpdateTimestampDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<LocalFavoriteComicUpdateTimestamp> favoriteComicUpdateTimestampInsertionAdapter;
    private final EntityInsertionAdapter<LocalComicDetailOpenedTimestamp> comicDetailOpenedTimestampInsertionAdapter;
    /**
     * Both delete statements are compiled once and shared; a caller acquires one, binds it,
     * executes it and releases it so the next call can reuse it.
     */
    private final SharedSQLiteStatement deleteAllFavoriteComicUpdateTimestampsStatement;
    private final SharedSQLiteStatement deleteFavoriteComicUpdateTimestampStatement;

    public ComicTimestampDaoImpl(@NonNull RoomDatabase database) {
        this.database = database;
        favoriteComicUpdateTimestampInsertionAdapter = new EntityInsertionAdapter<LocalFavoriteComicUpdateTimestamp>(database) {
            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull LocalFavoriteComicUpdateTimestamp timestamp) {
                statement.bindString(1, timestamp.getComicId());
                // A null last-update timestamp is stored as SQL NULL; passing a null Long to
                // bindLong would unbox it and throw a NullPointerException.
                if (timestamp.getLastUpdateTimestamp() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, timestamp.getLastUpdateTimestamp());
                }
            }

            @Override
            @NonNull
            protected String createQuery() {
                // OR REPLACE lets a new timestamp for a comicId that collides with a stored key
                // overwrite the old row instead of failing.
                return "INSERT OR REPLACE INTO `LocalFavoriteComicUpdateTimestamp` (`comicId`,`lastUpdateTimestamp`) VALUES (?,?)";
            }
        };
        comicDetailOpenedTimestampInsertionAdapter = new EntityInsertionAdapter<LocalComicDetailOpenedTimestamp>(database) {
            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull LocalComicDetailOpenedTimestamp timestamp) {
                statement.bindString(1, timestamp.getComicId());
                // The opened timestamp is bound with no null branch, so this column is always
                // written as a number.
                statement.bindLong(2, timestamp.getComicDetailOpenedTimestamp());
            }

            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `LocalComicDetailOpenedTimestamp` (`comicId`,`comicDetailOpenedTimestamp`) VALUES (?,?)";
            }
        };
        deleteAllFavoriteComicUpdateTimestampsStatement = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                // No placeholders and no where clause: executing it removes every row of the
                // favorite timestamp table.
                return "delete from LocalFavoriteComicUpdateTimestamp";
            }
        };
        deleteFavoriteComicUpdateTimestampStatement = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                // comicId goes in at index 1, bound by deleteTimestamp.
                return "delete from LocalFavoriteComicUpdateTimestamp where comicId = ?";
            }
        };
    }

    static RoomDatabase getDatabase(ComicTimestampDaoImpl dao) {
        return dao.database;
    }

    static EntityInsertionAdapter getComicDetailOpenedTimestampInsertionAdapter(ComicTimestampDaoImpl dao) {
        return dao.comicDetailOpenedTimestampInsertionAdapter;
    }

    static EntityInsertionAdapter getFavoriteComicUpdateTimestampInsertionAdapter(ComicTimestampDaoImpl dao) {
        return dao.favoriteComicUpdateTimestampInsertionAdapter;
    }

    static SharedSQLiteStatement getDeleteFavoriteComicUpdateTimestampStatement(ComicTimestampDaoImpl dao) {
        return dao.deleteFavoriteComicUpdateTimestampStatement;
    }

    static SharedSQLiteStatement getDeleteAllFavoriteComicUpdateTimestampsStatement(ComicTimestampDaoImpl dao) {
        return dao.deleteAllFavoriteComicUpdateTimestampsStatement;
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Runs the interface's default implementation.
    private Object callDefaultReplaceFavoriteComicUpdateTimestamps(List list, Continuation continuation) {
        return FavoriteComicUpdateTimestampDao.DefaultImpls.replaceAllTimestamps(this, list, continuation);
    }

    @Override
    public Flow<List<LocalFavoriteComicUpdateTimestamp>> observeTimestamps() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from LocalFavoriteComicUpdateTimestamp", 0);
        // The table array tells Room to re-run call and emit a fresh list after every change to
        // LocalFavoriteComicUpdateTimestamp; changes to the opened-timestamp table do not trigger
        // it.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"LocalFavoriteComicUpdateTimestamp"},
                new Callable<List<LocalFavoriteComicUpdateTimestamp>>() {
            @Override
            @NonNull
            public List<LocalFavoriteComicUpdateTimestamp> call() throws Exception {
                Cursor cursor = DBUtil.query(ComicTimestampDaoImpl.getDatabase(ComicTimestampDaoImpl.this), query, false, null);
                List<LocalFavoriteComicUpdateTimestamp> list;
                try {
                    int comicIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comicId");
                    int lastUpdateTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdateTimestamp");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String comicId = cursor.getString(comicIdIndex);
                        // isNull is checked first so a stored NULL comes back as a null Long
                        // rather than whatever getLong yields for NULL, keeping a missing
                        // timestamp distinct from a timestamp of 0.
                        Long lastUpdateTimestamp = cursor.isNull(lastUpdateTimestampIndex) ? null
                                : Long.valueOf(cursor.getLong(lastUpdateTimestampIndex));
                        list.add(new LocalFavoriteComicUpdateTimestamp(comicId, lastUpdateTimestamp));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }

            // The query is reused on every emission, so it is only released once the callable is collected.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Object deleteTimestamp(String comicId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // acquire hands out the shared compiled statement, and the single placeholder is
                // then filled with comicId.
                SupportSQLiteStatement statement = ComicTimestampDaoImpl.getDeleteFavoriteComicUpdateTimestampStatement(ComicTimestampDaoImpl.this).acquire();
                statement.bindString(1, comicId);
                Unit result;
                try {
                    ComicTimestampDaoImpl.getDatabase(ComicTimestampDaoImpl.this).beginTransaction();
                    try {
                        // The count of deleted rows is ignored, so deleting a comicId that is not
                        // stored completes normally.
                        statement.executeUpdateDelete();
                        ComicTimestampDaoImpl.getDatabase(ComicTimestampDaoImpl.this).setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        ComicTimestampDaoImpl.getDatabase(ComicTimestampDaoImpl.this).endTransaction();
                    }
                } finally {
                    // Release sits in the outer finally so the statement is returned for reuse
                    // even when the delete or the transaction throws.
                    ComicTimestampDaoImpl.getDeleteFavoriteComicUpdateTimestampStatement(ComicTimestampDaoImpl.this).release(statement);
                }
                return result;
            }
        }, continuation);
    }

    @Override
    public Object replaceAllTimestamps(List<LocalFavoriteComicUpdateTimestamp> list, Continuation<? super Unit> continuation) {
        ComicTimestampDaoImpl dao = this;
        // withTransaction suspends until the default implementation finishes and commits all of
        // its database calls together; an exception from it rolls them all back.
        return RoomDatabaseKt.withTransaction(database, transactionContinuation -> dao.callDefaultReplaceFavoriteComicUpdateTimestamps(list, transactionContinuation), continuation);
    }

    @Override
    public Object insertComicDetailOpenedTimestamps(List<LocalComicDetailOpenedTimestamp> timestamps, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                ComicTimestampDaoImpl.getDatabase(ComicTimestampDaoImpl.this).beginTransaction();
                try {
                    // The whole list goes in within one transaction, so a failure on any item
                    // undoes the items already written in this batch; an empty list writes
                    // nothing.
                    ComicTimestampDaoImpl.getComicDetailOpenedTimestampInsertionAdapter(ComicTimestampDaoImpl.this).insert(timestamps);
                    ComicTimestampDaoImpl.getDatabase(ComicTimestampDaoImpl.this).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ComicTimestampDaoImpl.getDatabase(ComicTimestampDaoImpl.this).endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAllTimestamps(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // The delete-all statement has no arguments, so it is executed right after acquire
                // with nothing to bind.
                SupportSQLiteStatement statement = ComicTimestampDaoImpl.getDeleteAllFavoriteComicUpdateTimestampsStatement(ComicTimestampDaoImpl.this).acquire();
                Unit result;
                try {
                    ComicTimestampDaoImpl.getDatabase(ComicTimestampDaoImpl.this).beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        ComicTimestampDaoImpl.getDatabase(ComicTimestampDaoImpl.this).setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        ComicTimestampDaoImpl.getDatabase(ComicTimestampDaoImpl.this).endTransaction();
                    }
                } finally {
                    ComicTimestampDaoImpl.getDeleteAllFavoriteComicUpdateTimestampsStatement(ComicTimestampDaoImpl.this).release(statement);
                }
                return result;
            }
        }, continuation);
    }

    @Override
    public Object loadComicDetailOpenedTimestamps(Continuation<? super List<LocalComicDetailOpenedTimestamp>> continuation) {
        // A one-shot query: it is released in the callable's finally block after the rows are
        // mapped.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from LocalComicDetailOpenedTimestamp", 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, new Callable<List<LocalComicDetailOpenedTimestamp>>() {
            @Override
            @NonNull
            public List<LocalComicDetailOpenedTimestamp> call() throws Exception {
                Cursor cursor = DBUtil.query(ComicTimestampDaoImpl.getDatabase(ComicTimestampDaoImpl.this), query, false, null);
                List<LocalComicDetailOpenedTimestamp> list;
                try {
                    int comicIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comicId");
                    int openedTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comicDetailOpenedTimestamp");
                    // An empty table gives an empty list, never null.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String comicId = cursor.getString(comicIdIndex);
                        long openedTimestamp = cursor.getLong(openedTimestampIndex);
                        list.add(new LocalComicDetailOpenedTimestamp(comicId, openedTimestamp));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return list;
            }
        }, continuation);
    }

    @Override
    public Object insertTimestamps(List<LocalFavoriteComicUpdateTimestamp> timestamps, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                ComicTimestampDaoImpl.getDatabase(ComicTimestampDaoImpl.this).beginTransaction();
                try {
                    // Items with a null last-update value are written as NULL by the adapter's
                    // bind, and the batch commits or rolls back as a unit.
                    ComicTimestampDaoImpl.getFavoriteComicUpdateTimestampInsertionAdapter(ComicTimestampDaoImpl.this).insert(timestamps);
                    ComicTimestampDaoImpl.getDatabase(ComicTimestampDaoImpl.this).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ComicTimestampDaoImpl.getDatabase(ComicTimestampDaoImpl.this).endTransaction();
                }
            }
        }, continuation);
    }
}
