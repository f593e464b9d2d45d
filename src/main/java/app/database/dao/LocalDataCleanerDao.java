/*
 * Empties local Room tables one at a time or, through deleteAll, together. The constructor only
 * records a fixed SQL string per table in a SharedSQLiteStatement field. Each single-table method
 * passes its field to executeDelete, which acquires the statement, runs it inside a write
 * transaction through CoroutinesRoom.execute, and releases it again. The statements are fields
 * reused by every call, so each acquire must stay paired with its release. deleteAll opens one
 * outer transaction and runs the interface's default body on this object, so the deletes that body
 * makes nest inside that transaction.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of LocalDataCleaner, written in the shape of the generated DAOs. Each query
 * of the DAO empties one table; one helper runs them all the same way.
 */
public final class LocalDataCleanerDao implements LocalDataCleaner {
  /**
   * The database every statement here is compiled against and every transaction is opened on;
   * deleteAll also passes it to withTransaction.
   */
  private final RoomDatabase __db;

  /**
   * Each of these fields holds the reusable delete for one table. The constructor assigns every
   * one of them, so none is null once the object exists.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAnnouncement;

  private final SharedSQLiteStatement __preparedStmtOfDeleteYell;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUserProfile;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUserApplicationWinStats;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCoin;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBonusTicket;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGift;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGiftsStats;

  private final SharedSQLiteStatement __preparedStmtOfDeleteVolume;

  private final SharedSQLiteStatement __preparedStmtOfDeleteVolumePurchaseLink;

  private final SharedSQLiteStatement __preparedStmtOfDeleteVolumeImage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEpisode;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEpisodeInformation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUserEpisode;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSearchHistory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLocalUserId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAppUpdate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFavoriteComicUpdateTimestamp;

  private final SharedSQLiteStatement __preparedStmtOfDeleteComicDetailOpenedTimestamp;

  private final SharedSQLiteStatement __preparedStmtOfDeleteComicTicketRestoredNotificationState;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFinishReadEpisode;

  /**
   * Only records SQL here; no statement touches SQLite until its first acquire in executeDelete.
   */
  public LocalDataCleanerDao(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The table names in these strings must match the entity tables exactly. Nothing checks this
    // SQL until it is first compiled, so a wrong name fails at that table's first delete, not
    // here.
    this.__preparedStmtOfDeleteAnnouncement = deleteStatement(__db, "delete from LocalAnnouncement");
    this.__preparedStmtOfDeleteYell = deleteStatement(__db, "delete from LocalYell");
    this.__preparedStmtOfDeleteUserProfile = deleteStatement(__db, "delete from LocalUserProfileV2");
    this.__preparedStmtOfDeleteUserApplicationWinStats = deleteStatement(__db, "delete from LocalUserApplicationWinStats");
    this.__preparedStmtOfDeleteCoin = deleteStatement(__db, "delete from LocalCoin");
    this.__preparedStmtOfDeleteBonusTicket = deleteStatement(__db, "delete from LocalBonusTicket");
    this.__preparedStmtOfDeleteGift = deleteStatement(__db, "delete from LocalGift");
    this.__preparedStmtOfDeleteGiftsStats = deleteStatement(__db, "delete from LocalGiftsStats");
    this.__preparedStmtOfDeleteVolume = deleteStatement(__db, "delete from LocalVolume");
    this.__preparedStmtOfDeleteVolumePurchaseLink = deleteStatement(__db, "delete from LocalVolumePurchaseLink");
    this.__preparedStmtOfDeleteVolumeImage = deleteStatement(__db, "delete from LocalVolumeImage");
    this.__preparedStmtOfDeleteEpisode = deleteStatement(__db, "delete from LocalEpisode");
    this.__preparedStmtOfDeleteEpisodeInformation = deleteStatement(__db, "delete from LocalEpisodeInformation");
    this.__preparedStmtOfDeleteUserEpisode = deleteStatement(__db, "delete from LocalUserEpisode");
    this.__preparedStmtOfDeleteSearchHistory = deleteStatement(__db, "delete from LocalSearchHistory");
    this.__preparedStmtOfDeleteLocalUserId = deleteStatement(__db, "delete from LocalUserId");
    this.__preparedStmtOfDeleteAppUpdate = deleteStatement(__db, "delete from LocalAppUpdate");
    this.__preparedStmtOfDeleteFavoriteComicUpdateTimestamp = deleteStatement(__db, "delete from LocalFavoriteComicUpdateTimestamp");
    this.__preparedStmtOfDeleteComicDetailOpenedTimestamp = deleteStatement(__db, "delete from LocalComicDetailOpenedTimestamp");
    this.__preparedStmtOfDeleteComicTicketRestoredNotificationState = deleteStatement(__db, "delete from LocalComicTicketRestoredNotificationState");
    this.__preparedStmtOfDeleteFinishReadEpisode = deleteStatement(__db, "delete from LocalFinishReadEpisode");
  }

  /**
   * Wraps a fixed SQL string in an anonymous SharedSQLiteStatement whose createQuery returns it.
   * Room asks createQuery for the SQL when it compiles the statement. These statements have no ?
   * arguments, so nothing is bound before they run.
   */
  @NonNull
  private static SharedSQLiteStatement deleteStatement(@NonNull final RoomDatabase __db,
      @NonNull final String sql) {
    return new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return sql;
      }
    };
  }

  /**
   * Shared body of every single-table delete. Seen from Java, a Kotlin suspend function takes the
   * Continuation last and returns Object. CoroutinesRoom.execute with true runs the callable as a
   * write on Room's transaction executor. It then resumes $completion with Unit, or with the
   * exception the callable threw.
   */
  private Object executeDelete(@NonNull final SharedSQLiteStatement statement,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // acquire returns the shared compiled statement, or a newly compiled one if another call
        // holds it at that moment. The outer finally returns it through release even when the
        // delete throws.
        final SupportSQLiteStatement _stmt = statement.acquire();
        try {
          __db.beginTransaction();
          try {
            // Removes every row of the table. On a table that is already empty it affects zero
            // rows and still succeeds; the returned row count is not used.
            _stmt.executeUpdateDelete();
            // Marking success before endTransaction is what commits. If executeUpdateDelete
            // throws, this line is skipped and endTransaction rolls the delete back.
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          statement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Each override below only picks its field and defers to executeDelete. A change to how deletes
   * run belongs in executeDelete. A new table needs a new field, a constructor line and an
   * override that mirrors these.
   */
  @Override
  public Object deleteAnnouncement(final Continuation<? super Unit> $completion) {
    return executeDelete(__preparedStmtOfDeleteAnnouncement, $completion);
  }

  @Override
  public Object deleteYell(final Continuation<? super Unit> $completion) {
    return executeDelete(__preparedStmtOfDeleteYell, $completion);
  }

  @Override
  public Object deleteUserProfile(final Continuation<? super Unit> $completion) {
    return executeDelete(__preparedStmtOfDeleteUserProfile, $completion);
  }

  @Override
  public Object deleteUserApplicationWinStats(final Continuation<? super Unit> $completion) {
    return executeDelete(__preparedStmtOfDeleteUserApplicationWinStats, $completion);
  }

  @Override
  public Object deleteCoin(final Continuation<? super Unit> $completion) {
    return executeDelete(__preparedStmtOfDeleteCoin, $completion);
  }

  @Override
  public Object deleteBonusTicket(final Continuation<? super Unit> $completion) {
    return executeDelete(__preparedStmtOfDeleteBonusTicket, $completion);
  }

  @Override
  public Object deleteGift(final Continuation<? super Unit> $completion) {
    return executeDelete(__preparedStmtOfDeleteGift, $completion);
  }

  @Override
  public Object deleteGiftsStats(final Continuation<? super Unit> $completion) {
    return executeDelete(__preparedStmtOfDeleteGiftsStats, $completion);
  }

  @Override
  public Object deleteVolume(final Continuation<? super Unit> $completion) {
    return executeDelete(__preparedStmtOfDeleteVolume, $completion);
  }

  @Override
  public Object deleteVolumePurchaseLink(final Continuation<? super Unit> $completion) {
    return executeDelete(__preparedStmtOfDeleteVolumePurchaseLink, $completion);
  }

  @Override
  public Object deleteVolumeImage(final Continuation<? super Unit> $completion) {
    return executeDelete(__preparedStmtOfDeleteVolumeImage, $completion);
  }

  @Override
  public Object deleteEpisode(final Continuation<? super Unit> $completion) {
    return executeDelete(__preparedStmtOfDeleteEpisode, $completion);
  }

  @Override
  public Object deleteEpisodeInformation(final Continuation<? super Unit> $completion) {
    return executeDelete(__preparedStmtOfDeleteEpisodeInformation, $completion);
  }

  @Override
  public Object deleteUserEpisode(final Continuation<? super Unit> $completion) {
    return executeDelete(__preparedStmtOfDeleteUserEpisode, $completion);
  }

  @Override
  public Object deleteSearchHistory(final Continuation<? super Unit> $completion) {
    return executeDelete(__preparedStmtOfDeleteSearchHistory, $completion);
  }

  @Override
  public Object deleteLocalUserId(final Continuation<? super Unit> $completion) {
    return executeDelete(__preparedStmtOfDeleteLocalUserId, $completion);
  }

  @Override
  public Object deleteAppUpdate(final Continuation<? super Unit> $completion) {
    return executeDelete(__preparedStmtOfDeleteAppUpdate, $completion);
  }

  @Override
  public Object deleteFavoriteComicUpdateTimestamp(final Continuation<? super Unit> $completion) {
    return executeDelete(__preparedStmtOfDeleteFavoriteComicUpdateTimestamp, $completion);
  }

  @Override
  public Object deleteComicDetailOpenedTimestamp(final Continuation<? super Unit> $completion) {
    return executeDelete(__preparedStmtOfDeleteComicDetailOpenedTimestamp, $completion);
  }

  @Override
  public Object deleteComicTicketRestoredNotificationState(final Continuation<? super Unit> $completion) {
    return executeDelete(__preparedStmtOfDeleteComicTicketRestoredNotificationState, $completion);
  }

  @Override
  public Object deleteFinishReadEpisode(final Continuation<? super Unit> $completion) {
    return executeDelete(__preparedStmtOfDeleteFinishReadEpisode, $completion);
  }

  // Runs the interface's default implementation inside one transaction.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // withTransaction opens the outer transaction. The nested begin and end calls in executeDelete
    // then join it on the same connection. Android rolls the whole transaction back if any nested
    // one ends without success, so one failing delete also undoes the deletes that ran before it.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> LocalDataCleaner.DefaultImpls.deleteAll(LocalDataCleanerDao.this, __cont), $completion);
  }

  /**
   * Reports no type converters, since none of these statements binds any argument.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
