/*
 * Implements the abstract PalcyDatabase for Room: it declares and checks the SQLite schema of 23
 * tables, hands out one lazily built DAO object per DAO type, and empties every table on request.
 * Room calls createOpenHelper when it initialises the database. The RoomOpenHelper built there
 * creates the tables on a new file, drops them on destructive migration, and checks each table
 * against its expected structure after migrations. On open it stores the connection in mDatabase
 * and sets up the InvalidationTracker. The same table list recurs in createAllTables,
 * dropAllTables, clearAllTables, createInvalidationTracker and onValidateSchema, so adding or
 * renaming a table means changing all five together with the identity hash. Each DAO getter passes
 * this database to its implementation's constructor, and getRequiredTypeConverters tells Room
 * which converter classes those implementations expect.
 */
package jp.rallelix.da.modules.database.palcy;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.dao.AnnouncementDao;
import app.database.dao.AnnouncementDaoImpl;
import app.database.dao.AppUpdateDao;
import app.database.dao.AppUpdateDaoImpl;
import app.database.dao.ComicTicketRestoredNotificationDao;
import app.database.dao.ComicTimestampDaoImpl;
import app.database.dao.FavoriteComicUpdateTimestampDao;
import app.database.dao.GiftDao;
import app.database.dao.LocalDataCleaner;
import app.database.dao.LocalDataCleanerDao;
import app.database.dao.GiftDaoImpl;
import app.database.dao.RoomComicTicketNotificationDao;
import app.database.dao.RoomGiftDao;
import app.database.dao.UserStatsDao;

import app.db.dao.LocalUserDaoImpl;
import app.db.dao.UserIdDao;

import app.db.search.LocalSearchHistoryDao;
import app.db.search.LocalSearchItemDao;
import app.db.search.LocalSearchItemDaoImpl;
import app.db.search.LocalSearchHistoryDaoImpl;

import app.localsync.dao.LatestUpdateDaoImpl;
import app.localsync.dao.LatestUpdateDao;
import app.localsync.dao.WeekTimestampDaoImpl;
import app.localsync.dao.WeekTimestampDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.rallelix.da.modules.database.interfaces.comic.ComicEpisodeDaoImpl;
import jp.rallelix.da.modules.database.interfaces.comic.EpisodeDao;

/**
 * Concrete Room database. The superclass state it relies on is mDatabase, set in onOpen, and
 * mCallbacks, the builder's callback list, which may be null. No DAO is built in a constructor or
 * on open; each one is created by its getter on first use and then kept for the life of this
 * object. Fields are matched to getters by type, not by name: several field names differ from the
 * DAO they hold.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PalcyDatabase_Impl extends PalcyDatabase {
  // Holds the WeekTimestampDaoImpl handed out by weekTimestampDao. It stays null until that getter
  // first runs and is volatile, so the getter's unlocked null check sees a fully constructed
  // object.
  private volatile WeekTimestampDao volumeDao;

  // Holds the LatestUpdateDaoImpl handed out by latestUpdateDao, stored once under the database
  // lock.
  private volatile LatestUpdateDao episodeInfoDao;

  // Holds the LocalDataCleanerDao handed out by localDataCleaner. The field is declared with the
  // LocalDataCleaner interface type, not the implementation class.
  private volatile LocalDataCleaner serializationDao;

  // Holds the LocalUserDaoImpl handed out by userIdDao.
  private volatile UserIdDao favoriteDao;

  // Holds the GiftDaoImpl handed out by userStatsDao, typed as UserStatsDao. The giftDao getter
  // does not read this field.
  private volatile UserStatsDao giftDao;

  // Holds the RoomGiftDao handed out by the giftDao getter, typed as GiftDao.
  private volatile GiftDao statsDao;

  // Holds the LocalSearchHistoryDaoImpl handed out by localSearchHistoryDao.
  private volatile LocalSearchHistoryDao winStatsDao;

  // Holds the ComicEpisodeDaoImpl handed out by the episodeDao getter, which shares its name.
  private volatile EpisodeDao episodeDao;

  // Holds the AnnouncementDaoImpl handed out by the announcementDao getter.
  private volatile AnnouncementDao userEpisodeDao;

  // Holds the AppUpdateDaoImpl handed out by appUpdateDao. The announcementDao getter does not
  // read this field.
  private volatile AppUpdateDao announcementDao;

  // Holds the ComicTimestampDaoImpl handed out by favoriteComicUpdateTimestampDao.
  private volatile FavoriteComicUpdateTimestampDao profileDao;

  // Holds the RoomComicTicketNotificationDao handed out by comicTicketRestoredNotificationDao.
  private volatile ComicTicketRestoredNotificationDao searchHistoryDao;

  // Holds the LocalSearchItemDaoImpl handed out by localSearchItemDao.
  private volatile LocalSearchItemDao ticketDao;

  // Returns the one AnnouncementDaoImpl for this database, kept in userEpisodeDao, using
  // double-checked creation. After the first call, a lock-free volatile read serves every caller.
  // Only callers that race on the first call take the lock, and that lock is this database object,
  // which all thirteen DAO getters share. The DAO receives this database so that its queries run
  // through it.
  @Override
  public AnnouncementDao announcementDao() {
    // Fast path with no lock. The field is never set back to null in this class, so reading it
    // twice here returns the same object.
    if (userEpisodeDao != null) {
      return userEpisodeDao;
    } else {
      // Two threads can both have seen null above; the lock makes them take turns.
      synchronized(this) {
        // Checked again under the lock so that the thread losing the race finds the object the
        // winner stored. Without this check a second instance would be built, and callers could
        // end up holding different DAO objects.
        if(userEpisodeDao == null) {
          // PalcyDatabase_Impl.this names the enclosing database, which is the same object as
          // plain this inside this method.
          userEpisodeDao = new AnnouncementDaoImpl(PalcyDatabase_Impl.this);
        }
        // Returned inside the lock, so the caller gets the value this thread either found or
        // stored itself.
        return userEpisodeDao;
      }
    }
  }

  // Returns the single AppUpdateDaoImpl, stored in announcementDao, with the same double-checked
  // creation as the announcementDao getter.
  @Override
  public AppUpdateDao appUpdateDao() {
    if (announcementDao != null) {
      return announcementDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock so that concurrent first calls still build only one
        // AppUpdateDaoImpl.
        if(announcementDao == null) {
          announcementDao = new AppUpdateDaoImpl(PalcyDatabase_Impl.this);
        }
        return announcementDao;
      }
    }
  }

  // Returns the single LocalUserDaoImpl for UserIdDao, stored in favoriteDao. It is built on the
  // first call under the database lock and read without locking afterwards.
  @Override
  public UserIdDao userIdDao() {
    if (favoriteDao != null) {
      return favoriteDao;
    } else {
      synchronized(this) {
        // Only the first thread through the lock constructs the DAO; later threads find it already
        // stored.
        if(favoriteDao == null) {
          favoriteDao = new LocalUserDaoImpl(PalcyDatabase_Impl.this);
        }
        return favoriteDao;
      }
    }
  }

  // Deletes every row from all 23 entity tables in one transaction, then checkpoints and compacts
  // the file. Tables, their columns and their indexes remain; only rows go. room_master_table is
  // not touched, so the stored identity hash survives. The deletion is all-or-nothing: if any
  // DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls everything back.
  // The finally block still runs the checkpoint and VACUUM before the exception propagates.
  @Override
  public void clearAllTables() {
    // Throws IllegalStateException on the main thread unless the builder allowed main-thread
    // queries, because deleting and vacuuming can take a long time.
    super.assertNotMainThread();
    // Getting the writable database opens the file if it is not yet open, which runs the open
    // helper's create, migrate and open steps first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The finally block pairs with this try, so endTransaction and the cleanup run whether or not
    // a DELETE fails.
    try {
      // The transaction is begun through the RoomDatabase wrapper rather than directly on _db.
      // This lets the invalidation tracker see the transaction end and notify observers of the
      // emptied tables.
      super.beginTransaction();
      // No table declares foreign keys (every foreign-key set in onValidateSchema is empty), so
      // the order of these DELETEs has no constraint effect. It follows the same table order used
      // everywhere else in this class.
      _db.execSQL("DELETE FROM `LocalVolume`");
      _db.execSQL("DELETE FROM `LocalVolumeImage`");
      _db.execSQL("DELETE FROM `LocalVolumePurchaseLink`");
      _db.execSQL("DELETE FROM `LocalSerializationWeekTimestamp`");
      _db.execSQL("DELETE FROM `LocalSerializationMagazineLatestUpdated`");
      _db.execSQL("DELETE FROM `LocalUserId`");
      _db.execSQL("DELETE FROM `LocalSearchHistory`");
      _db.execSQL("DELETE FROM `LocalUserEpisode`");
      _db.execSQL("DELETE FROM `LocalEpisodeInformation`");
      _db.execSQL("DELETE FROM `LocalEpisode`");
      _db.execSQL("DELETE FROM `LocalGiftsStats`");
      _db.execSQL("DELETE FROM `LocalGift`");
      _db.execSQL("DELETE FROM `LocalBonusTicket`");
      _db.execSQL("DELETE FROM `LocalCoin`");
      _db.execSQL("DELETE FROM `LocalUserApplicationWinStats`");
      _db.execSQL("DELETE FROM `LocalUserProfileV2`");
      _db.execSQL("DELETE FROM `LocalYell`");
      _db.execSQL("DELETE FROM `LocalAnnouncement`");
      _db.execSQL("DELETE FROM `LocalAppUpdate`");
      _db.execSQL("DELETE FROM `LocalComicDetailOpenedTimestamp`");
      _db.execSQL("DELETE FROM `LocalFavoriteComicUpdateTimestamp`");
      _db.execSQL("DELETE FROM `LocalComicTicketRestoredNotificationState`");
      _db.execSQL("DELETE FROM `LocalFinishReadEpisode`");
      // Success is marked only after all 23 DELETEs have run; reaching endTransaction without this
      // mark rolls every one of them back.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction in every case. When it was the outermost transaction, Room refreshes
      // the invalidation tracker, so observers of these tables are told that they changed.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection. In that case the rows are still deleted; only the file is
      // not shrunk.
      if (!_db.inTransaction()) {
        // Rebuilds the database file to release the space freed by the deletes.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Builds the tracker that records writes to the listed tables and tells registered observers
  // when they change. Both maps are empty: no table is mapped to another for observation, and no
  // database views are declared. As a result, only these 23 plain tables are watched. A table left
  // out of this list could not be observed even though it exists.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Capacity 0, because no entry is ever put into this map.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // No view-to-table mapping is needed, since this schema declares no views.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the tables in createAllTables. Registering an observer for a name not
    // in this list fails with an exception when the observer is added.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LocalVolume","LocalVolumeImage","LocalVolumePurchaseLink","LocalSerializationWeekTimestamp","LocalSerializationMagazineLatestUpdated","LocalUserId","LocalSearchHistory","LocalUserEpisode","LocalEpisodeInformation","LocalEpisode","LocalGiftsStats","LocalGift","LocalBonusTicket","LocalCoin","LocalUserApplicationWinStats","LocalUserProfileV2","LocalYell","LocalAnnouncement","LocalAppUpdate","LocalComicDetailOpenedTimestamp","LocalFavoriteComicUpdateTimestamp","LocalComicTicketRestoredNotificationState","LocalFinishReadEpisode");
  }

  // Builds the SQLite open helper, whose callback is a RoomOpenHelper driving creation, migration,
  // schema checks and opening. A new file gets createAllTables and then onCreate. An older file
  // runs onPreMigrate, the migrations, onValidateSchema and onPostMigrate, in that order. If no
  // migration path exists and destructive fallback is allowed, dropAllTables runs and then
  // createAllTables. Every successful open first checks the stored identity hash and ends in
  // onOpen.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // Version 28 is the schema version recorded in the file. The two strings after the delegate
    // are this schema's identity hash and a legacy hash. On open, RoomOpenHelper accepts a hash
    // stored in room_master_table only if it equals one of them and otherwise fails the open. For
    // that reason the value written at the end of createAllTables must equal the first of the two
    // strings.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(28) {
      // Runs on a fresh file, and again after dropAllTables during destructive migration. IF NOT
      // EXISTS leaves an already existing table as it is, old columns included.
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        // Composite primary key, giving one row per comicId and volumeId pair. Validation expects
        // comicId at key position 1 and volumeId at position 2, matching this order.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalVolume` (`comicId` TEXT NOT NULL, `volumeId` TEXT NOT NULL, `title` TEXT NOT NULL, `sequence` INTEGER NOT NULL, PRIMARY KEY(`comicId`, `volumeId`))");
        // url is part of the key, so one volume can have several images as long as their URLs
        // differ. The same URL twice for the same volume is a key conflict.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalVolumeImage` (`comicId` TEXT NOT NULL, `volumeId` TEXT NOT NULL, `url` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, PRIMARY KEY(`comicId`, `volumeId`, `url`))");
        // title is the only column here without NOT NULL, and onValidateSchema expects it to be
        // nullable. Changing only one side makes validation fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalVolumePurchaseLink` (`comicId` TEXT NOT NULL, `volumeId` TEXT NOT NULL, `url` TEXT NOT NULL, `intentType` TEXT NOT NULL, `title` TEXT, PRIMARY KEY(`comicId`, `volumeId`, `url`))");
        // A single integer key with one NOT NULL timestamp column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalSerializationWeekTimestamp` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The only column is also the key, so each distinct timestamp is its own row and the same
        // timestamp cannot be stored twice.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalSerializationMagazineLatestUpdated` (`latestUpdateTimestamp` INTEGER NOT NULL, PRIMARY KEY(`latestUpdateTimestamp`))");
        // userId alone is both the data and the key, so each user id appears at most once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalUserId` (`userId` TEXT NOT NULL, PRIMARY KEY(`userId`))");
        // Keyed by a text id. timestamp gets its own index in the next statement.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalSearchHistory` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Non-unique ascending index on timestamp. onValidateSchema expects exactly this name,
        // column and order.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_LocalSearchHistory_timestamp` ON `LocalSearchHistory` (`timestamp`)");
        // expireTimestamp is the only nullable column. readStatus is stored as TEXT, and isLiked
        // and isRead as INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalUserEpisode` (`episodeId` TEXT NOT NULL, `comicId` TEXT NOT NULL, `isLiked` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `readStatus` TEXT NOT NULL, `expireTimestamp` INTEGER, PRIMARY KEY(`episodeId`))");
        // 22 columns with id as the key. authorComment, authorProfileImageUrl and volumeId may be
        // NULL; every other column is NOT NULL. sequence is TEXT, while sortOrder is INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalEpisodeInformation` (`id` TEXT NOT NULL, `comicId` TEXT NOT NULL, `comicTitle` TEXT NOT NULL, `numberingTitle` TEXT NOT NULL, `title` TEXT NOT NULL, `author` TEXT NOT NULL, `authorComment` TEXT, `authorProfileImageUrl` TEXT, `imageUrl` TEXT NOT NULL, `endHeaderImageUrl` TEXT NOT NULL, `publishDate` TEXT NOT NULL, `purchaseType` TEXT NOT NULL, `purchaseCoin` INTEGER NOT NULL, `label` TEXT NOT NULL, `totalLike` INTEGER NOT NULL, `totalComment` INTEGER NOT NULL, `sequence` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, `volumeId` TEXT, `isLimited` INTEGER NOT NULL, `isUp` INTEGER NOT NULL, `startPage` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by id alone. comicId and sortOrder are plain columns, and the rest of the row is
        // kept in the json text column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalEpisode` (`id` TEXT NOT NULL, `comicId` TEXT NOT NULL, `json` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Non-unique index that starts with the primary key column id and also covers comicId and
        // sortOrder. Validation checks all three columns, each ascending, in this order.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_LocalEpisode_id_comicId_sortOrder` ON `LocalEpisode` (`id`, `comicId`, `sortOrder`)");
        // Keyed by a text id, with five NOT NULL integer columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalGiftsStats` (`id` TEXT NOT NULL, `canReceiveGifts` INTEGER NOT NULL, `receivableBonusTickets` INTEGER NOT NULL, `receivableRewardCoin` INTEGER NOT NULL, `receivableYell` INTEGER NOT NULL, `receivableGiftCount` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // limitedCoinComicId is the only nullable column; rewardInt is stored as an INTEGER next
        // to the TEXT reward.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalGift` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `item` TEXT NOT NULL, `reward` TEXT NOT NULL, `itemType` TEXT NOT NULL, `receiveExpiredDateStr` TEXT NOT NULL, `rewardInt` INTEGER NOT NULL, `limitedCoinComicId` TEXT, PRIMARY KEY(`id`))");
        // Integer key plus a json text payload; LocalUserApplicationWinStats has the same two
        // columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalBonusTicket` (`id` INTEGER NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // expiredTimestamp may be NULL; amount and rewardAmount may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalCoin` (`id` INTEGER NOT NULL, `amount` INTEGER NOT NULL, `rewardAmount` INTEGER NOT NULL, `expiredTimestamp` INTEGER, PRIMARY KEY(`id`))");
        // Same two-column shape as LocalBonusTicket: an integer id and a json text column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalUserApplicationWinStats` (`id` INTEGER NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // All five columns are NOT NULL, keyed by an integer id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalUserProfileV2` (`id` INTEGER NOT NULL, `nickname` TEXT NOT NULL, `hasName` INTEGER NOT NULL, `userHash` TEXT NOT NULL, `createdTimestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Integer id and an integer yell value, both NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalYell` (`id` INTEGER NOT NULL, `yell` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // startAt is INTEGER and startAtStr is TEXT, both NOT NULL; the category columns are all
        // TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalAnnouncement` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `startAt` INTEGER NOT NULL, `startAtStr` TEXT NOT NULL, `contentUrl` TEXT NOT NULL, `categoryType` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `categoryColor` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The column is spelled timeStamp, with a capital S, and validation expects that same
        // spelling.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalAppUpdate` (`id` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // One row per comicId, holding a NOT NULL integer timestamp.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalComicDetailOpenedTimestamp` (`comicId` TEXT NOT NULL, `comicDetailOpenedTimestamp` INTEGER NOT NULL, PRIMARY KEY(`comicId`))");
        // lastUpdateTimestamp may be NULL, so a comic can have a row with no timestamp.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalFavoriteComicUpdateTimestamp` (`comicId` TEXT NOT NULL, `lastUpdateTimestamp` INTEGER, PRIMARY KEY(`comicId`))");
        // One row per comicId, holding an isEnabled value stored as INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalComicTicketRestoredNotificationState` (`comicId` TEXT NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`comicId`))");
        // Composite key in the order episodeId then comicId, so the same episode id under two
        // comic ids gives two rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalFinishReadEpisode` (`episodeId` TEXT NOT NULL, `comicId` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`episodeId`, `comicId`))");
        // Room's own bookkeeping table. It is not in the entity lists, so clearAllTables,
        // dropAllTables and the invalidation tracker leave it alone.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds this schema's identity hash, which RoomOpenHelper reads on each open.
        // INSERT OR REPLACE lets the write repeat after a destructive recreation without a key
        // conflict.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '421499e756f2891aab3a432229089a65')");
      }

      // Used by destructive migration. It drops every entity table, which removes their indexes
      // too, and then notifies each builder callback. room_master_table stays, and createAllTables
      // rewrites its row afterwards.
      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `LocalVolume`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalVolumeImage`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalVolumePurchaseLink`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalSerializationWeekTimestamp`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalSerializationMagazineLatestUpdated`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalUserId`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalSearchHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalUserEpisode`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalEpisodeInformation`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalEpisode`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalGiftsStats`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalGift`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalBonusTicket`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalCoin`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalUserApplicationWinStats`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalUserProfileV2`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalYell`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalAnnouncement`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalAppUpdate`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalComicDetailOpenedTimestamp`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalFavoriteComicUpdateTimestamp`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalComicTicketRestoredNotificationState`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalFinishReadEpisode`");
        // mCallbacks is null when the builder added no callbacks, hence the guard.
        if (mCallbacks != null) {
          // Index loop with the size read once; callbacks run in the order they were registered.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Each callback receives the connection after the tables are gone and before
            // RoomOpenHelper recreates them.
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file and hands the connection to each builder
      // callback, so a callback can seed rows into tables that now exist.
      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase _db) {
        // The same null guard as in dropAllTables, for a builder with no callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on each successful open, after creation or the identity check. The order matters:
      // mDatabase is set and the tracker initialised before any callback's onOpen runs. Queries a
      // callback makes there therefore use a registered connection, and its writes can be tracked.
      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase _db) {
        // Stores the open connection in RoomDatabase state; isOpen and later work read it from
        // there.
        mDatabase = _db;
        // Sets up the tracker's bookkeeping on this connection. Observers of the tables listed in
        // createInvalidationTracker depend on this step.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step. dropFtsSyncTriggers removes Room's FTS content sync
      // triggers; this schema declares no FTS tables.
      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Called after onValidateSchema succeeds during a migration; it has no work to do here.
      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      // Compares the 23 tables, in order, with the structure the entities expect, and returns at
      // the first mismatch. A failure report therefore names one table even if several differ.
      // Each block builds a TableInfo from the expected columns, foreign keys and indexes, reads
      // the live structure with TableInfo.read, and compares the two with equals. A false result
      // during migration makes RoomOpenHelper throw with the Expected and Found text, which stops
      // the open.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull SupportSQLiteDatabase _db) {
        // Column arguments are name, SQL type, notNull, primary-key position, default value and
        // origin. The position is 1-based within the key and 0 for non-key columns. Here comicId
        // is 1 and volumeId is 2, matching PRIMARY KEY(comicId, volumeId). The capacity of 4
        // equals the number of columns.
        final HashMap<String, TableInfo.Column> _columnsLocalVolume = new HashMap<String, TableInfo.Column>(4);
        _columnsLocalVolume.put("comicId", new TableInfo.Column("comicId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVolume.put("volumeId", new TableInfo.Column("volumeId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVolume.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVolume.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No table in this schema declares foreign keys, and LocalVolume has no index, so both
        // sets stay empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalVolume = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalVolume = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalVolume = new TableInfo("LocalVolume", _columnsLocalVolume, _foreignKeysLocalVolume, _indicesLocalVolume);
        // Reads the live table's column, foreign-key and index data from SQLite. For a missing
        // table the result has no columns, so it cannot equal the expected value.
        final TableInfo _existingLocalVolume = TableInfo.read(_db, "LocalVolume");
        // equals compares the table name, columns, foreign keys and indices. Each column's type,
        // nullability, key position and default must agree.
        if (!_infoLocalVolume.equals(_existingLocalVolume)) {
          // The message names the table and its entity class and prints both structures, so the
          // log shows which column differs.
          return new RoomOpenHelper.ValidationResult(false, "LocalVolume(jp.rallelix.da.modules.database.model.comic.LocalVolume).\n"
                  + " Expected:\n" + _infoLocalVolume + "\n"
                  + " Found:\n" + _existingLocalVolume);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalVolumeImage = new HashMap<String, TableInfo.Column>(5);
        _columnsLocalVolumeImage.put("comicId", new TableInfo.Column("comicId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVolumeImage.put("volumeId", new TableInfo.Column("volumeId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // url is key position 3, the third column of PRIMARY KEY(comicId, volumeId, url).
        _columnsLocalVolumeImage.put("url", new TableInfo.Column("url", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVolumeImage.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVolumeImage.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalVolumeImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalVolumeImage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalVolumeImage = new TableInfo("LocalVolumeImage", _columnsLocalVolumeImage, _foreignKeysLocalVolumeImage, _indicesLocalVolumeImage);
        final TableInfo _existingLocalVolumeImage = TableInfo.read(_db, "LocalVolumeImage");
        if (!_infoLocalVolumeImage.equals(_existingLocalVolumeImage)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalVolumeImage(jp.rallelix.da.modules.database.model.comic.LocalVolumeImage).\n"
                  + " Expected:\n" + _infoLocalVolumeImage + "\n"
                  + " Found:\n" + _existingLocalVolumeImage);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalVolumePurchaseLink = new HashMap<String, TableInfo.Column>(5);
        _columnsLocalVolumePurchaseLink.put("comicId", new TableInfo.Column("comicId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVolumePurchaseLink.put("volumeId", new TableInfo.Column("volumeId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVolumePurchaseLink.put("url", new TableInfo.Column("url", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVolumePurchaseLink.put("intentType", new TableInfo.Column("intentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull false matches the nullable title in the CREATE statement.
        _columnsLocalVolumePurchaseLink.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalVolumePurchaseLink = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalVolumePurchaseLink = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalVolumePurchaseLink = new TableInfo("LocalVolumePurchaseLink", _columnsLocalVolumePurchaseLink, _foreignKeysLocalVolumePurchaseLink, _indicesLocalVolumePurchaseLink);
        final TableInfo _existingLocalVolumePurchaseLink = TableInfo.read(_db, "LocalVolumePurchaseLink");
        if (!_infoLocalVolumePurchaseLink.equals(_existingLocalVolumePurchaseLink)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalVolumePurchaseLink(jp.rallelix.da.modules.database.model.comic.LocalVolumePurchaseLink).\n"
                  + " Expected:\n" + _infoLocalVolumePurchaseLink + "\n"
                  + " Found:\n" + _existingLocalVolumePurchaseLink);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalSerializationWeekTimestamp = new HashMap<String, TableInfo.Column>(2);
        // id is key position 1; the single-column key keeps one row per id.
        _columnsLocalSerializationWeekTimestamp.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalSerializationWeekTimestamp.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalSerializationWeekTimestamp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalSerializationWeekTimestamp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalSerializationWeekTimestamp = new TableInfo("LocalSerializationWeekTimestamp", _columnsLocalSerializationWeekTimestamp, _foreignKeysLocalSerializationWeekTimestamp, _indicesLocalSerializationWeekTimestamp);
        final TableInfo _existingLocalSerializationWeekTimestamp = TableInfo.read(_db, "LocalSerializationWeekTimestamp");
        if (!_infoLocalSerializationWeekTimestamp.equals(_existingLocalSerializationWeekTimestamp)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalSerializationWeekTimestamp(jp.rallelix.da.modules.database.model.serialization.LocalSerializationWeekTimestamp).\n"
                  + " Expected:\n" + _infoLocalSerializationWeekTimestamp + "\n"
                  + " Found:\n" + _existingLocalSerializationWeekTimestamp);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalSerializationMagazineLatestUpdated = new HashMap<String, TableInfo.Column>(1);
        // The sole column is also key position 1.
        _columnsLocalSerializationMagazineLatestUpdated.put("latestUpdateTimestamp", new TableInfo.Column("latestUpdateTimestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalSerializationMagazineLatestUpdated = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalSerializationMagazineLatestUpdated = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalSerializationMagazineLatestUpdated = new TableInfo("LocalSerializationMagazineLatestUpdated", _columnsLocalSerializationMagazineLatestUpdated, _foreignKeysLocalSerializationMagazineLatestUpdated, _indicesLocalSerializationMagazineLatestUpdated);
        final TableInfo _existingLocalSerializationMagazineLatestUpdated = TableInfo.read(_db, "LocalSerializationMagazineLatestUpdated");
        if (!_infoLocalSerializationMagazineLatestUpdated.equals(_existingLocalSerializationMagazineLatestUpdated)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalSerializationMagazineLatestUpdated(jp.rallelix.da.modules.database.model.serialization.LocalSerializationMagazineLatestUpdated).\n"
                  + " Expected:\n" + _infoLocalSerializationMagazineLatestUpdated + "\n"
                  + " Found:\n" + _existingLocalSerializationMagazineLatestUpdated);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalUserId = new HashMap<String, TableInfo.Column>(1);
        // Key position 1 on the table's only column.
        _columnsLocalUserId.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalUserId = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalUserId = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalUserId = new TableInfo("LocalUserId", _columnsLocalUserId, _foreignKeysLocalUserId, _indicesLocalUserId);
        final TableInfo _existingLocalUserId = TableInfo.read(_db, "LocalUserId");
        if (!_infoLocalUserId.equals(_existingLocalUserId)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalUserId(jp.rallelix.da.modules.database.model.common.LocalUserId).\n"
                  + " Expected:\n" + _infoLocalUserId + "\n"
                  + " Found:\n" + _existingLocalUserId);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalSearchHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsLocalSearchHistory.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalSearchHistory.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalSearchHistory.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 1, for the one index created after this table.
        final HashSet<TableInfo.Index> _indicesLocalSearchHistory = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, unique flag, columns and their sort orders. false means
        // non-unique, as in a CREATE INDEX without UNIQUE.
        _indicesLocalSearchHistory.add(new TableInfo.Index("index_LocalSearchHistory_timestamp", false, Arrays.asList("timestamp"), Arrays.asList("ASC")));
        final TableInfo _infoLocalSearchHistory = new TableInfo("LocalSearchHistory", _columnsLocalSearchHistory, _foreignKeysLocalSearchHistory, _indicesLocalSearchHistory);
        final TableInfo _existingLocalSearchHistory = TableInfo.read(_db, "LocalSearchHistory");
        if (!_infoLocalSearchHistory.equals(_existingLocalSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalSearchHistory(jp.rallelix.da.modules.database.model.comic.LocalSearchHistory).\n"
                  + " Expected:\n" + _infoLocalSearchHistory + "\n"
                  + " Found:\n" + _existingLocalSearchHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalUserEpisode = new HashMap<String, TableInfo.Column>(6);
        _columnsLocalUserEpisode.put("episodeId", new TableInfo.Column("episodeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUserEpisode.put("comicId", new TableInfo.Column("comicId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUserEpisode.put("isLiked", new TableInfo.Column("isLiked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUserEpisode.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUserEpisode.put("readStatus", new TableInfo.Column("readStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // expireTimestamp has notNull false, matching the CREATE statement.
        _columnsLocalUserEpisode.put("expireTimestamp", new TableInfo.Column("expireTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalUserEpisode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalUserEpisode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalUserEpisode = new TableInfo("LocalUserEpisode", _columnsLocalUserEpisode, _foreignKeysLocalUserEpisode, _indicesLocalUserEpisode);
        final TableInfo _existingLocalUserEpisode = TableInfo.read(_db, "LocalUserEpisode");
        if (!_infoLocalUserEpisode.equals(_existingLocalUserEpisode)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalUserEpisode(jp.rallelix.da.modules.database.model.comic.LocalUserEpisode).\n"
                  + " Expected:\n" + _infoLocalUserEpisode + "\n"
                  + " Found:\n" + _existingLocalUserEpisode);
        }
        // Capacity 22 for 22 columns. Only id has a key position, which is 1.
        final HashMap<String, TableInfo.Column> _columnsLocalEpisodeInformation = new HashMap<String, TableInfo.Column>(22);
        _columnsLocalEpisodeInformation.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisodeInformation.put("comicId", new TableInfo.Column("comicId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisodeInformation.put("comicTitle", new TableInfo.Column("comicTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisodeInformation.put("numberingTitle", new TableInfo.Column("numberingTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisodeInformation.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisodeInformation.put("author", new TableInfo.Column("author", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The first of three nullable columns here, with authorProfileImageUrl and volumeId.
        _columnsLocalEpisodeInformation.put("authorComment", new TableInfo.Column("authorComment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisodeInformation.put("authorProfileImageUrl", new TableInfo.Column("authorProfileImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisodeInformation.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisodeInformation.put("endHeaderImageUrl", new TableInfo.Column("endHeaderImageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisodeInformation.put("publishDate", new TableInfo.Column("publishDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisodeInformation.put("purchaseType", new TableInfo.Column("purchaseType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisodeInformation.put("purchaseCoin", new TableInfo.Column("purchaseCoin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisodeInformation.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisodeInformation.put("totalLike", new TableInfo.Column("totalLike", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisodeInformation.put("totalComment", new TableInfo.Column("totalComment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisodeInformation.put("sequence", new TableInfo.Column("sequence", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisodeInformation.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisodeInformation.put("volumeId", new TableInfo.Column("volumeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisodeInformation.put("isLimited", new TableInfo.Column("isLimited", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisodeInformation.put("isUp", new TableInfo.Column("isUp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisodeInformation.put("startPage", new TableInfo.Column("startPage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalEpisodeInformation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalEpisodeInformation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalEpisodeInformation = new TableInfo("LocalEpisodeInformation", _columnsLocalEpisodeInformation, _foreignKeysLocalEpisodeInformation, _indicesLocalEpisodeInformation);
        final TableInfo _existingLocalEpisodeInformation = TableInfo.read(_db, "LocalEpisodeInformation");
        if (!_infoLocalEpisodeInformation.equals(_existingLocalEpisodeInformation)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalEpisodeInformation(jp.rallelix.da.modules.database.model.comic.LocalEpisodeInformation).\n"
                  + " Expected:\n" + _infoLocalEpisodeInformation + "\n"
                  + " Found:\n" + _existingLocalEpisodeInformation);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalEpisode = new HashMap<String, TableInfo.Column>(4);
        _columnsLocalEpisode.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisode.put("comicId", new TableInfo.Column("comicId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisode.put("json", new TableInfo.Column("json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisode.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalEpisode = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 1, for the single three-column index on LocalEpisode.
        final HashSet<TableInfo.Index> _indicesLocalEpisode = new HashSet<TableInfo.Index>(1);
        // The column list and the three ASC orders follow the CREATE INDEX column order. A
        // different order fails equality.
        _indicesLocalEpisode.add(new TableInfo.Index("index_LocalEpisode_id_comicId_sortOrder", false, Arrays.asList("id", "comicId", "sortOrder"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoLocalEpisode = new TableInfo("LocalEpisode", _columnsLocalEpisode, _foreignKeysLocalEpisode, _indicesLocalEpisode);
        final TableInfo _existingLocalEpisode = TableInfo.read(_db, "LocalEpisode");
        if (!_infoLocalEpisode.equals(_existingLocalEpisode)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalEpisode(jp.rallelix.da.modules.database.model.comic.LocalEpisode).\n"
                  + " Expected:\n" + _infoLocalEpisode + "\n"
                  + " Found:\n" + _existingLocalEpisode);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalGiftsStats = new HashMap<String, TableInfo.Column>(6);
        _columnsLocalGiftsStats.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGiftsStats.put("canReceiveGifts", new TableInfo.Column("canReceiveGifts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGiftsStats.put("receivableBonusTickets", new TableInfo.Column("receivableBonusTickets", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGiftsStats.put("receivableRewardCoin", new TableInfo.Column("receivableRewardCoin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGiftsStats.put("receivableYell", new TableInfo.Column("receivableYell", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGiftsStats.put("receivableGiftCount", new TableInfo.Column("receivableGiftCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalGiftsStats = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalGiftsStats = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalGiftsStats = new TableInfo("LocalGiftsStats", _columnsLocalGiftsStats, _foreignKeysLocalGiftsStats, _indicesLocalGiftsStats);
        final TableInfo _existingLocalGiftsStats = TableInfo.read(_db, "LocalGiftsStats");
        if (!_infoLocalGiftsStats.equals(_existingLocalGiftsStats)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalGiftsStats(jp.rallelix.da.modules.database.model.gift.LocalGiftsStats).\n"
                  + " Expected:\n" + _infoLocalGiftsStats + "\n"
                  + " Found:\n" + _existingLocalGiftsStats);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalGift = new HashMap<String, TableInfo.Column>(8);
        _columnsLocalGift.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGift.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGift.put("item", new TableInfo.Column("item", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGift.put("reward", new TableInfo.Column("reward", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGift.put("itemType", new TableInfo.Column("itemType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGift.put("receiveExpiredDateStr", new TableInfo.Column("receiveExpiredDateStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGift.put("rewardInt", new TableInfo.Column("rewardInt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable, matching limitedCoinComicId in the CREATE statement.
        _columnsLocalGift.put("limitedCoinComicId", new TableInfo.Column("limitedCoinComicId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalGift = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalGift = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalGift = new TableInfo("LocalGift", _columnsLocalGift, _foreignKeysLocalGift, _indicesLocalGift);
        final TableInfo _existingLocalGift = TableInfo.read(_db, "LocalGift");
        if (!_infoLocalGift.equals(_existingLocalGift)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalGift(jp.rallelix.da.modules.database.model.gift.LocalGift).\n"
                  + " Expected:\n" + _infoLocalGift + "\n"
                  + " Found:\n" + _existingLocalGift);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalBonusTicket = new HashMap<String, TableInfo.Column>(2);
        _columnsLocalBonusTicket.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBonusTicket.put("json", new TableInfo.Column("json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalBonusTicket = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalBonusTicket = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalBonusTicket = new TableInfo("LocalBonusTicket", _columnsLocalBonusTicket, _foreignKeysLocalBonusTicket, _indicesLocalBonusTicket);
        final TableInfo _existingLocalBonusTicket = TableInfo.read(_db, "LocalBonusTicket");
        if (!_infoLocalBonusTicket.equals(_existingLocalBonusTicket)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalBonusTicket(jp.rallelix.da.modules.database.model.stats.LocalBonusTicket).\n"
                  + " Expected:\n" + _infoLocalBonusTicket + "\n"
                  + " Found:\n" + _existingLocalBonusTicket);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalCoin = new HashMap<String, TableInfo.Column>(4);
        _columnsLocalCoin.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCoin.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCoin.put("rewardAmount", new TableInfo.Column("rewardAmount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable expiry; the other three columns are NOT NULL.
        _columnsLocalCoin.put("expiredTimestamp", new TableInfo.Column("expiredTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalCoin = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalCoin = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalCoin = new TableInfo("LocalCoin", _columnsLocalCoin, _foreignKeysLocalCoin, _indicesLocalCoin);
        final TableInfo _existingLocalCoin = TableInfo.read(_db, "LocalCoin");
        if (!_infoLocalCoin.equals(_existingLocalCoin)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalCoin(jp.rallelix.da.modules.database.model.stats.LocalCoin).\n"
                  + " Expected:\n" + _infoLocalCoin + "\n"
                  + " Found:\n" + _existingLocalCoin);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalUserApplicationWinStats = new HashMap<String, TableInfo.Column>(2);
        _columnsLocalUserApplicationWinStats.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUserApplicationWinStats.put("json", new TableInfo.Column("json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalUserApplicationWinStats = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalUserApplicationWinStats = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalUserApplicationWinStats = new TableInfo("LocalUserApplicationWinStats", _columnsLocalUserApplicationWinStats, _foreignKeysLocalUserApplicationWinStats, _indicesLocalUserApplicationWinStats);
        final TableInfo _existingLocalUserApplicationWinStats = TableInfo.read(_db, "LocalUserApplicationWinStats");
        if (!_infoLocalUserApplicationWinStats.equals(_existingLocalUserApplicationWinStats)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalUserApplicationWinStats(jp.rallelix.da.modules.database.model.stats.LocalUserApplicationWinStats).\n"
                  + " Expected:\n" + _infoLocalUserApplicationWinStats + "\n"
                  + " Found:\n" + _existingLocalUserApplicationWinStats);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalUserProfileV2 = new HashMap<String, TableInfo.Column>(5);
        _columnsLocalUserProfileV2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUserProfileV2.put("nickname", new TableInfo.Column("nickname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUserProfileV2.put("hasName", new TableInfo.Column("hasName", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUserProfileV2.put("userHash", new TableInfo.Column("userHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUserProfileV2.put("createdTimestamp", new TableInfo.Column("createdTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalUserProfileV2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalUserProfileV2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalUserProfileV2 = new TableInfo("LocalUserProfileV2", _columnsLocalUserProfileV2, _foreignKeysLocalUserProfileV2, _indicesLocalUserProfileV2);
        final TableInfo _existingLocalUserProfileV2 = TableInfo.read(_db, "LocalUserProfileV2");
        if (!_infoLocalUserProfileV2.equals(_existingLocalUserProfileV2)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalUserProfileV2(jp.rallelix.da.modules.database.model.stats.LocalUserProfileV2).\n"
                  + " Expected:\n" + _infoLocalUserProfileV2 + "\n"
                  + " Found:\n" + _existingLocalUserProfileV2);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalYell = new HashMap<String, TableInfo.Column>(2);
        _columnsLocalYell.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalYell.put("yell", new TableInfo.Column("yell", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalYell = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalYell = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalYell = new TableInfo("LocalYell", _columnsLocalYell, _foreignKeysLocalYell, _indicesLocalYell);
        final TableInfo _existingLocalYell = TableInfo.read(_db, "LocalYell");
        if (!_infoLocalYell.equals(_existingLocalYell)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalYell(jp.rallelix.da.modules.database.model.stats.LocalYell).\n"
                  + " Expected:\n" + _infoLocalYell + "\n"
                  + " Found:\n" + _existingLocalYell);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalAnnouncement = new HashMap<String, TableInfo.Column>(8);
        _columnsLocalAnnouncement.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAnnouncement.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAnnouncement.put("startAt", new TableInfo.Column("startAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAnnouncement.put("startAtStr", new TableInfo.Column("startAtStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAnnouncement.put("contentUrl", new TableInfo.Column("contentUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAnnouncement.put("categoryType", new TableInfo.Column("categoryType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAnnouncement.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAnnouncement.put("categoryColor", new TableInfo.Column("categoryColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalAnnouncement = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalAnnouncement = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalAnnouncement = new TableInfo("LocalAnnouncement", _columnsLocalAnnouncement, _foreignKeysLocalAnnouncement, _indicesLocalAnnouncement);
        final TableInfo _existingLocalAnnouncement = TableInfo.read(_db, "LocalAnnouncement");
        if (!_infoLocalAnnouncement.equals(_existingLocalAnnouncement)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalAnnouncement(jp.rallelix.da.modules.database.model.stats.LocalAnnouncement).\n"
                  + " Expected:\n" + _infoLocalAnnouncement + "\n"
                  + " Found:\n" + _existingLocalAnnouncement);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalAppUpdate = new HashMap<String, TableInfo.Column>(2);
        _columnsLocalAppUpdate.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The name timeStamp must match the spelling in the CREATE statement exactly.
        _columnsLocalAppUpdate.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalAppUpdate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalAppUpdate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalAppUpdate = new TableInfo("LocalAppUpdate", _columnsLocalAppUpdate, _foreignKeysLocalAppUpdate, _indicesLocalAppUpdate);
        final TableInfo _existingLocalAppUpdate = TableInfo.read(_db, "LocalAppUpdate");
        if (!_infoLocalAppUpdate.equals(_existingLocalAppUpdate)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalAppUpdate(jp.rallelix.da.modules.database.model.inappupdate.LocalAppUpdate).\n"
                  + " Expected:\n" + _infoLocalAppUpdate + "\n"
                  + " Found:\n" + _existingLocalAppUpdate);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalComicDetailOpenedTimestamp = new HashMap<String, TableInfo.Column>(2);
        _columnsLocalComicDetailOpenedTimestamp.put("comicId", new TableInfo.Column("comicId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalComicDetailOpenedTimestamp.put("comicDetailOpenedTimestamp", new TableInfo.Column("comicDetailOpenedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalComicDetailOpenedTimestamp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalComicDetailOpenedTimestamp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalComicDetailOpenedTimestamp = new TableInfo("LocalComicDetailOpenedTimestamp", _columnsLocalComicDetailOpenedTimestamp, _foreignKeysLocalComicDetailOpenedTimestamp, _indicesLocalComicDetailOpenedTimestamp);
        final TableInfo _existingLocalComicDetailOpenedTimestamp = TableInfo.read(_db, "LocalComicDetailOpenedTimestamp");
        if (!_infoLocalComicDetailOpenedTimestamp.equals(_existingLocalComicDetailOpenedTimestamp)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalComicDetailOpenedTimestamp(jp.rallelix.da.modules.database.model.favorite.LocalComicDetailOpenedTimestamp).\n"
                  + " Expected:\n" + _infoLocalComicDetailOpenedTimestamp + "\n"
                  + " Found:\n" + _existingLocalComicDetailOpenedTimestamp);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalFavoriteComicUpdateTimestamp = new HashMap<String, TableInfo.Column>(2);
        _columnsLocalFavoriteComicUpdateTimestamp.put("comicId", new TableInfo.Column("comicId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable, matching lastUpdateTimestamp in the CREATE statement.
        _columnsLocalFavoriteComicUpdateTimestamp.put("lastUpdateTimestamp", new TableInfo.Column("lastUpdateTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalFavoriteComicUpdateTimestamp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalFavoriteComicUpdateTimestamp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalFavoriteComicUpdateTimestamp = new TableInfo("LocalFavoriteComicUpdateTimestamp", _columnsLocalFavoriteComicUpdateTimestamp, _foreignKeysLocalFavoriteComicUpdateTimestamp, _indicesLocalFavoriteComicUpdateTimestamp);
        final TableInfo _existingLocalFavoriteComicUpdateTimestamp = TableInfo.read(_db, "LocalFavoriteComicUpdateTimestamp");
        if (!_infoLocalFavoriteComicUpdateTimestamp.equals(_existingLocalFavoriteComicUpdateTimestamp)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalFavoriteComicUpdateTimestamp(jp.rallelix.da.modules.database.model.favorite.LocalFavoriteComicUpdateTimestamp).\n"
                  + " Expected:\n" + _infoLocalFavoriteComicUpdateTimestamp + "\n"
                  + " Found:\n" + _existingLocalFavoriteComicUpdateTimestamp);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalComicTicketRestoredNotificationState = new HashMap<String, TableInfo.Column>(2);
        _columnsLocalComicTicketRestoredNotificationState.put("comicId", new TableInfo.Column("comicId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalComicTicketRestoredNotificationState.put("isEnabled", new TableInfo.Column("isEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalComicTicketRestoredNotificationState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalComicTicketRestoredNotificationState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalComicTicketRestoredNotificationState = new TableInfo("LocalComicTicketRestoredNotificationState", _columnsLocalComicTicketRestoredNotificationState, _foreignKeysLocalComicTicketRestoredNotificationState, _indicesLocalComicTicketRestoredNotificationState);
        final TableInfo _existingLocalComicTicketRestoredNotificationState = TableInfo.read(_db, "LocalComicTicketRestoredNotificationState");
        if (!_infoLocalComicTicketRestoredNotificationState.equals(_existingLocalComicTicketRestoredNotificationState)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalComicTicketRestoredNotificationState(jp.rallelix.da.modules.database.model.comicticket.LocalComicTicketRestoredNotificationState).\n"
                  + " Expected:\n" + _infoLocalComicTicketRestoredNotificationState + "\n"
                  + " Found:\n" + _existingLocalComicTicketRestoredNotificationState);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalFinishReadEpisode = new HashMap<String, TableInfo.Column>(3);
        _columnsLocalFinishReadEpisode.put("episodeId", new TableInfo.Column("episodeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // comicId is key position 2 and episodeId position 1, following PRIMARY KEY(episodeId,
        // comicId).
        _columnsLocalFinishReadEpisode.put("comicId", new TableInfo.Column("comicId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFinishReadEpisode.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalFinishReadEpisode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalFinishReadEpisode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalFinishReadEpisode = new TableInfo("LocalFinishReadEpisode", _columnsLocalFinishReadEpisode, _foreignKeysLocalFinishReadEpisode, _indicesLocalFinishReadEpisode);
        final TableInfo _existingLocalFinishReadEpisode = TableInfo.read(_db, "LocalFinishReadEpisode");
        if (!_infoLocalFinishReadEpisode.equals(_existingLocalFinishReadEpisode)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalFinishReadEpisode(jp.rallelix.da.modules.database.model.comic.LocalFinishReadEpisode).\n"
                  + " Expected:\n" + _infoLocalFinishReadEpisode + "\n"
                  + " Found:\n" + _existingLocalFinishReadEpisode);
        }
        // Reached only when all 23 tables matched their expected structure.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "421499e756f2891aab3a432229089a65", "f5ae10a94063b42b439fa9ef7950a60c");
    // Builds the helper configuration from the builder's context and file name, with the
    // RoomOpenHelper as its callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room builder, so the SQLite implementation behind the helper is
    // chosen there. Room keeps the returned helper and opens its connections through it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Returns the single ComicEpisodeDaoImpl held in the field episodeDao, built on the first call
  // under the database lock.
  @Override
  public EpisodeDao episodeDao() {
    if (episodeDao != null) {
      return episodeDao;
    } else {
      synchronized(this) {
        if(episodeDao == null) {
          // Built with this database. Every later call returns this same object.
          episodeDao = new ComicEpisodeDaoImpl(PalcyDatabase_Impl.this);
        }
        return episodeDao;
      }
    }
  }

  // Returns the single ComicTimestampDaoImpl held in profileDao, using the same double-checked
  // creation.
  @Override
  public FavoriteComicUpdateTimestampDao favoriteComicUpdateTimestampDao() {
    if (profileDao != null) {
      return profileDao;
    } else {
      synchronized(this) {
        if(profileDao == null) {
          // Created once; concurrent first callers wait on the lock and then find it stored.
          profileDao = new ComicTimestampDaoImpl(PalcyDatabase_Impl.this);
        }
        return profileDao;
      }
    }
  }

  // Returns the LocalSearchItemDao, kept in ticketDao and built as LocalSearchItemDaoImpl, using
  // the same double-checked creation.
  @Override
  public LocalSearchItemDao localSearchItemDao() {
    if (ticketDao != null) {
      return ticketDao;
    } else {
      synchronized(this) {
        if(ticketDao == null) {
          // Constructed only by the first thread to find the field null while holding the lock.
          ticketDao = new LocalSearchItemDaoImpl(PalcyDatabase_Impl.this);
        }
        return ticketDao;
      }
    }
  }

  // Returns the single RoomGiftDao held in statsDao. The field named giftDao belongs to
  // userStatsDao instead.
  @Override
  public GiftDao giftDao() {
    if (statsDao != null) {
      return statsDao;
    } else {
      synchronized(this) {
        if(statsDao == null) {
          // Stored in statsDao, so later calls take the unlocked fast path.
          statsDao = new RoomGiftDao(PalcyDatabase_Impl.this);
        }
        return statsDao;
      }
    }
  }

  // Returns the four Migration objects that Room adds to the builder's own migrations when it
  // looks for a path between versions. Each is a new instance of a class in this package and is
  // built without using autoMigrationSpecsMap.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new jp.rallelix.da.modules.database.palcy.Migration19To20());
    _autoMigrations.add(new jp.rallelix.da.modules.database.palcy.Migration20To21());
    _autoMigrations.add(new jp.rallelix.da.modules.database.palcy.Migration21To22());
    _autoMigrations.add(new jp.rallelix.da.modules.database.palcy.Migration26To27());
    // A new list is created on each call, so the caller may modify it.
    return _autoMigrations;
  }

  // Returns an empty set, so Room requires no AutoMigrationSpec instance to be supplied through
  // the builder.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Nothing is added, so the set stays empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Tells Room which type converter classes each DAO implementation needs, so it can check them
  // against the converters given to the builder. Each value is the list returned by that
  // implementation's static getRequiredConverters. All 13 DAO types returned by the getters have
  // an entry.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // A new map is built on each call.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keys are the DAO types the getters return, paired with the class each getter builds. For
    // example, WeekTimestampDao pairs with WeekTimestampDaoImpl, as in weekTimestampDao.
    _typeConvertersMap.put(WeekTimestampDao.class, WeekTimestampDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LatestUpdateDao.class, LatestUpdateDaoImpl.getRequiredConverters());
    // LocalDataCleaner pairs with LocalDataCleanerDao, the class localDataCleaner builds.
    _typeConvertersMap.put(LocalDataCleaner.class, LocalDataCleanerDao.getRequiredConverters());
    _typeConvertersMap.put(UserIdDao.class, LocalUserDaoImpl.getRequiredConverters());
    // UserStatsDao pairs with GiftDaoImpl, which userStatsDao builds, and GiftDao pairs with
    // RoomGiftDao on the next line. Keys follow the getters' return types, not the class names.
    _typeConvertersMap.put(UserStatsDao.class, GiftDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GiftDao.class, RoomGiftDao.getRequiredConverters());
    _typeConvertersMap.put(LocalSearchHistoryDao.class, LocalSearchHistoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(EpisodeDao.class, ComicEpisodeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AnnouncementDao.class, AnnouncementDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AppUpdateDao.class, AppUpdateDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FavoriteComicUpdateTimestampDao.class, ComicTimestampDaoImpl.getRequiredConverters());
    // ComicTicketRestoredNotificationDao pairs with RoomComicTicketNotificationDao, the class its
    // getter builds.
    _typeConvertersMap.put(ComicTicketRestoredNotificationDao.class, RoomComicTicketNotificationDao.getRequiredConverters());
    _typeConvertersMap.put(LocalSearchItemDao.class, LocalSearchItemDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns the single RoomComicTicketNotificationDao held in searchHistoryDao, using the same
  // double-checked creation.
  @Override
  public ComicTicketRestoredNotificationDao comicTicketRestoredNotificationDao() {
    if (searchHistoryDao != null) {
      return searchHistoryDao;
    } else {
      synchronized(this) {
        if(searchHistoryDao == null) {
          // Built only while holding the database lock, and only when no earlier caller has stored
          // one.
          searchHistoryDao = new RoomComicTicketNotificationDao(PalcyDatabase_Impl.this);
        }
        return searchHistoryDao;
      }
    }
  }

  // Returns the LocalSearchHistoryDao, kept in winStatsDao and built as LocalSearchHistoryDaoImpl,
  // using the same double-checked creation.
  @Override
  public LocalSearchHistoryDao localSearchHistoryDao() {
    if (winStatsDao != null) {
      return winStatsDao;
    } else {
      synchronized(this) {
        if(winStatsDao == null) {
          // The second check above keeps this to one construction even under concurrent first
          // calls.
          winStatsDao = new LocalSearchHistoryDaoImpl(PalcyDatabase_Impl.this);
        }
        return winStatsDao;
      }
    }
  }

  // Returns the WeekTimestampDao, kept in volumeDao and built as WeekTimestampDaoImpl, using the
  // same double-checked creation.
  @Override
  public WeekTimestampDao weekTimestampDao() {
    if (volumeDao != null) {
      return volumeDao;
    } else {
      synchronized(this) {
        if(volumeDao == null) {
          // Stored in volumeDao before the lock is released, so it is visible to unlocked readers
          // through the volatile field.
          volumeDao = new WeekTimestampDaoImpl(PalcyDatabase_Impl.this);
        }
        return volumeDao;
      }
    }
  }

  // Returns the LatestUpdateDao, kept in episodeInfoDao and built as LatestUpdateDaoImpl, using the
  // same double-checked creation.
  @Override
  public LatestUpdateDao latestUpdateDao() {
    if (episodeInfoDao != null) {
      return episodeInfoDao;
    } else {
      synchronized(this) {
        if(episodeInfoDao == null) {
          // Stored in episodeInfoDao; later calls return it without locking.
          episodeInfoDao = new LatestUpdateDaoImpl(PalcyDatabase_Impl.this);
        }
        return episodeInfoDao;
      }
    }
  }

  // Returns the UserStatsDao, kept in giftDao and built as GiftDaoImpl, using the same
  // double-checked creation.
  @Override
  public UserStatsDao userStatsDao() {
    if (giftDao != null) {
      return giftDao;
    } else {
      synchronized(this) {
        if(giftDao == null) {
          // Stored in the field named giftDao, which only this getter uses.
          giftDao = new GiftDaoImpl(PalcyDatabase_Impl.this);
        }
        return giftDao;
      }
    }
  }

  // Returns the single LocalDataCleanerDao held in serializationDao, typed as LocalDataCleaner,
  // using the same double-checked creation.
  @Override
  public LocalDataCleaner localDataCleaner() {
    if (serializationDao != null) {
      return serializationDao;
    } else {
      synchronized(this) {
        if(serializationDao == null) {
          // Built with this database on the first call; every later call returns the same
          // instance.
          serializationDao = new LocalDataCleanerDao(PalcyDatabase_Impl.this);
        }
        return serializationDao;
      }
    }
  }
}
