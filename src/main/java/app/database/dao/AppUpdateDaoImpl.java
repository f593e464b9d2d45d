/*
 * Stores and reads a LocalAppUpdate record through Room for coroutine callers. insertAppUpdate
 * runs an INSERT OR REPLACE of the id and timestamp inside an explicit transaction, using the
 * adapter built in the constructor. loadAppUpdate reads back the first row of the table with a
 * one-shot pooled query, or null when the table is empty.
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
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.localupdate.LocalAppUpdate;

public final class AppUpdateDaoImpl implements AppUpdateDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<LocalAppUpdate> appUpdateInsertionAdapter;

    public AppUpdateDaoImpl(@NonNull RoomDatabase database) {
        this.database = database;
        // Placeholder 1 takes the id and placeholder 2 the timestamp, both bound as longs,
        // matching the column order in createQuery.
        appUpdateInsertionAdapter = new EntityInsertionAdapter<LocalAppUpdate>(database) {
            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull LocalAppUpdate appUpdate) {
                statement.bindLong(1, appUpdate.getId());
                statement.bindLong(2, appUpdate.getTimeStamp());
            }

            @Override
            @NonNull
            protected String createQuery() {
                // OR REPLACE lets a later insert with the same key overwrite the stored row, so
                // repeated inserts keep one record up to date instead of failing.
                return "INSERT OR REPLACE INTO `LocalAppUpdate` (`id`,`timeStamp`) VALUES (?,?)";
            }
        };
    }

    /**
     * Static accessor that the anonymous callables use to reach this DAO's database.
     */
    static RoomDatabase getDatabase(AppUpdateDaoImpl dao) {
        return dao.database;
    }

    static EntityInsertionAdapter getAppUpdateInsertionAdapter(AppUpdateDaoImpl dao) {
        return dao.appUpdateInsertionAdapter;
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insertAppUpdate(LocalAppUpdate appUpdate, Continuation<? super Unit> continuation) {
        // true marks the write as transactional for Room, and the callable opens its own
        // transaction around the insert.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                AppUpdateDaoImpl.getDatabase(AppUpdateDaoImpl.this).beginTransaction();
                try {
                    // A failure here skips setTransactionSuccessful, so endTransaction in the
                    // finally block rolls the insert back.
                    AppUpdateDaoImpl.getAppUpdateInsertionAdapter(AppUpdateDaoImpl.this).insert(appUpdate);
                    AppUpdateDaoImpl.getDatabase(AppUpdateDaoImpl.this).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AppUpdateDaoImpl.getDatabase(AppUpdateDaoImpl.this).endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object loadAppUpdate(Continuation<? super LocalAppUpdate> continuation) {
        // limit 1 caps the result at one row; with several rows stored, no order is given, so
        // which row comes first is left to SQLite.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from LocalAppUpdate limit 1", 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, new Callable<LocalAppUpdate>() {
            @Override
            @Nullable
            public LocalAppUpdate call() throws Exception {
                RoomDatabase roomDatabase = AppUpdateDaoImpl.getDatabase(AppUpdateDaoImpl.this);
                RoomSQLiteQuery roomQuery = query;
                LocalAppUpdate appUpdate = null;
                Cursor cursor = DBUtil.query(roomDatabase, roomQuery, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int timeStampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                    // An empty table leaves appUpdate null, and that null is the result handed to
                    // the continuation.
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(idIndex);
                        long timeStamp = cursor.getLong(timeStampIndex);
                        appUpdate = new LocalAppUpdate(id, timeStamp);
                    }
                } finally {
                    // Releasing returns the query to Room's pool, so this query object serves only
                    // this one call.
                    cursor.close();
                    query.release();
                }
                return appUpdate;
            }
        }, continuation);
    }
}
