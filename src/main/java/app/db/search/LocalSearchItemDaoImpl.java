/*
 * Saves LocalFinishReadEpisode rows through Room for coroutine callers, one row per call; the
 * class offers no reads. The constructor builds the insertion adapter once. insert runs that
 * adapter inside a write transaction through CoroutinesRoom.execute, so the caller suspends
 * instead of blocking.
 */
package app.db.search;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.localdb.LocalFinishReadEpisode;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access to the LocalFinishReadEpisode table, written in the shape of the generated DAOs.
 */
public final class LocalSearchItemDaoImpl implements LocalSearchItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocalFinishReadEpisode> __insertionAdapterOfLocalFinishReadEpisode;

  public LocalSearchItemDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalFinishReadEpisode = new EntityInsertionAdapter<LocalFinishReadEpisode>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The three columns bind in list order: episode id and comic id as strings, then the
        // creation time as a long. OR REPLACE lets a clashing key overwrite the earlier row
        // instead of failing.
        return "INSERT OR REPLACE INTO `LocalFinishReadEpisode` (`episodeId`,`comicId`,`createdAt`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final LocalFinishReadEpisode entity) {
        stmt.bindString(1, entity.getEpisodeId());
        stmt.bindString(2, entity.getComicId());
        stmt.bindLong(3, entity.getCreatedAt());
      }
    };
  }

  @Override
  public Object insert(final LocalFinishReadEpisode local,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Even a single insert sits in a transaction. If it throws, endTransaction runs without
        // the success mark and nothing is written.
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocalFinishReadEpisode.insert(local);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
