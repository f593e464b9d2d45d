/*
 * Reads and writes LocalAnnouncement rows through Room for coroutine callers. The constructor
 * builds one insertion adapter whose bind method fills the eight placeholders of an INSERT OR
 * REPLACE in column order, and insertAnnouncement runs that adapter inside an explicit
 * transaction. loadAnnouncements and loadAnnouncement each acquire a pooled query, map the cursor
 * rows to LocalAnnouncement objects and release the query at the end, so every call builds its own
 * query. getAnnouncements instead keeps one query for the life of a Flow that Room re-runs
 * whenever the LocalAnnouncement table changes.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import app.cache.entity.LocalAnnouncement;

public final class AnnouncementDaoImpl implements AnnouncementDao {
    /**
     * Shared by every method; each callable below reaches it through the static getDatabase
     * accessor.
     */
    private final RoomDatabase database;
    /**
     * Built once in the constructor and reused for every insert, so the statement text is compiled
     * from createQuery rather than written per call.
     */
    private final EntityInsertionAdapter<LocalAnnouncement> announcementInsertionAdapter;

    public AnnouncementDaoImpl(@NonNull RoomDatabase database) {
        this.database = database;
        // The adapter compiles createQuery and calls bind once per entity, so each index passed to
        // bind must match that column's position in the column list: index 3 is startAt and index
        // 8 is categoryColor.
        announcementInsertionAdapter = new EntityInsertionAdapter<LocalAnnouncement>(database) {
            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull LocalAnnouncement announcement) {
                statement.bindString(1, announcement.getId());
                statement.bindString(2, announcement.getTitle());
                // startAt is the only numeric column and is bound as a 64-bit integer; every other
                // column goes in as text.
                statement.bindLong(3, announcement.getStartAt());
                statement.bindString(4, announcement.getStartAtStr());
                statement.bindString(5, announcement.getContentUrl());
                statement.bindString(6, announcement.getCategoryType());
                statement.bindString(7, announcement.getCategoryName());
                statement.bindString(8, announcement.getCategoryColor());
            }

            @Override
            @NonNull
            protected String createQuery() {
                // OR REPLACE means inserting an announcement whose key collides with a stored row
                // overwrites that row instead of failing, so insertAnnouncement also serves as an
                // update.
                return "INSERT OR REPLACE INTO `LocalAnnouncement` (`id`,`title`,`startAt`,`startAtStr`,`contentUrl`,`categoryType`,`categoryName`,`categoryColor`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
    }

    /**
     * Static accessor that the anonymous callables use to reach this DAO's database.
     */
    static RoomDatabase getDatabase(AnnouncementDaoImpl dao) {
        return dao.database;
    }

    static EntityInsertionAdapter getAnnouncementInsertionAdapter(AnnouncementDaoImpl dao) {
        return dao.announcementInsertionAdapter;
    }

    /**
     * Room asks each DAO which type converters it needs; the empty list says none, since every
     * column maps directly to a string or a number.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object loadAnnouncements(Continuation<? super List<LocalAnnouncement>> continuation) {
        // The query has zero bind arguments and is released in the callable's finally block, so
        // this query object serves exactly one execution.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from LocalAnnouncement", 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // false tells Room this read need not run in a transaction; the list comes back through
        // the continuation, so the caller suspends until mapping is done.
        return CoroutinesRoom.execute(this.database, false, signal, new Callable<List<LocalAnnouncement>>() {
            @Override
            @NonNull
            public List<LocalAnnouncement> call() throws Exception {
                // The false argument asks DBUtil not to copy the cursor, and the null means no
                // cancellation signal is passed to the query itself.
                Cursor cursor = DBUtil.query(AnnouncementDaoImpl.getDatabase(AnnouncementDaoImpl.this), query, false, null);
                List<LocalAnnouncement> list;
                try {
                    // Column positions are resolved by name once before the loop; if any of these
                    // columns is missing, getColumnIndexOrThrow throws and the finally block still
                    // closes the cursor and releases the query.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int startAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startAt");
                    int startAtStrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startAtStr");
                    int contentUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentUrl");
                    int categoryTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryType");
                    int categoryNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryName");
                    int categoryColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryColor");
                    // The list is sized from the row count, and an empty table yields an empty
                    // list rather than null.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(idIndex);
                        String title = cursor.getString(titleIndex);
                        int startAt = cursor.getInt(startAtIndex);
                        String startAtStr = cursor.getString(startAtStrIndex);
                        String contentUrl = cursor.getString(contentUrlIndex);
                        String categoryType = cursor.getString(categoryTypeIndex);
                        String categoryName = cursor.getString(categoryNameIndex);
                        String categoryColor = cursor.getString(categoryColorIndex);
                        list.add(new LocalAnnouncement(id, title, startAt, startAtStr, contentUrl, categoryType, categoryName, categoryColor));
                    }
                } finally {
                    // Cleanup runs whether mapping succeeds or throws; release returns the query
                    // to Room's pool, so it must not be used after this point.
                    cursor.close();
                    query.release();
                }
                return list;
            }
        }, continuation);
    }

    @Override
    public Object insertAnnouncement(LocalAnnouncement announcement, Continuation<? super Unit> continuation) {
        // true marks this write as transactional for Room, and the callable also opens its own
        // transaction around the insert.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                AnnouncementDaoImpl.getDatabase(AnnouncementDaoImpl.this).beginTransaction();
                try {
                    // If insert throws, setTransactionSuccessful is skipped and endTransaction in
                    // the finally block rolls the write back.
                    AnnouncementDaoImpl.getAnnouncementInsertionAdapter(AnnouncementDaoImpl.this).insert(announcement);
                    AnnouncementDaoImpl.getDatabase(AnnouncementDaoImpl.this).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction still runs after the return above and commits only when the
                    // transaction was marked successful.
                    AnnouncementDaoImpl.getDatabase(AnnouncementDaoImpl.this).endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object loadAnnouncement(String id, Continuation<? super LocalAnnouncement> continuation) {
        // One placeholder is declared and bound at index 1 right away, so the id is fixed when the
        // method is called, not when the callable runs.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from LocalAnnouncement where id = ?", 1);
        query.bindString(1, id);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, new Callable<LocalAnnouncement>() {
            @Override
            @Nullable
            public LocalAnnouncement call() throws Exception {
                RoomDatabase roomDatabase = AnnouncementDaoImpl.getDatabase(AnnouncementDaoImpl.this);
                RoomSQLiteQuery roomQuery = query;
                LocalAnnouncement announcement = null;
                Cursor cursor = DBUtil.query(roomDatabase, roomQuery, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int startAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startAt");
                    int startAtStrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startAtStr");
                    int contentUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentUrl");
                    int categoryTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryType");
                    int categoryNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryName");
                    int categoryColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryColor");
                    // Only the first matching row is read; when no row has this id, announcement
                    // stays null and null is returned, as the Nullable annotation allows.
                    if (cursor.moveToFirst()) {
                        String announcementId = cursor.getString(idIndex);
                        String title = cursor.getString(titleIndex);
                        int startAt = cursor.getInt(startAtIndex);
                        String startAtStr = cursor.getString(startAtStrIndex);
                        String contentUrl = cursor.getString(contentUrlIndex);
                        String categoryType = cursor.getString(categoryTypeIndex);
                        String categoryName = cursor.getString(categoryNameIndex);
                        String categoryColor = cursor.getString(categoryColorIndex);
                        announcement = new LocalAnnouncement(announcementId, title, startAt, startAtStr, contentUrl, categoryType, categoryName, categoryColor);
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return announcement;
            }
        }, continuation);
    }

    @Override
    public Flow<List<LocalAnnouncement>> getAnnouncements() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from LocalAnnouncement", 0);
        // The table array tells Room which changes trigger a new emission: every write to
        // LocalAnnouncement re-runs call and emits a fresh full list.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"LocalAnnouncement"},
                new Callable<List<LocalAnnouncement>>() {
            @Override
            @NonNull
            public List<LocalAnnouncement> call() throws Exception {
                Cursor cursor = DBUtil.query(AnnouncementDaoImpl.getDatabase(AnnouncementDaoImpl.this), query, false, null);
                List<LocalAnnouncement> list;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int startAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startAt");
                    int startAtStrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startAtStr");
                    int contentUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentUrl");
                    int categoryTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryType");
                    int categoryNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryName");
                    int categoryColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryColor");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(idIndex);
                        String title = cursor.getString(titleIndex);
                        int startAt = cursor.getInt(startAtIndex);
                        String startAtStr = cursor.getString(startAtStrIndex);
                        String contentUrl = cursor.getString(contentUrlIndex);
                        String categoryType = cursor.getString(categoryTypeIndex);
                        String categoryName = cursor.getString(categoryNameIndex);
                        String categoryColor = cursor.getString(categoryColorIndex);
                        list.add(new LocalAnnouncement(id, title, startAt, startAtStr, contentUrl, categoryType, categoryName, categoryColor));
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
}
