/*
 * Declares the app's Room database: the entity classes that become its tables, the DAO accessors
 * Room implements, and the automatic schema migrations up to version 28. Four nested specs tell
 * those migrations which old tables to drop, and each spec is bound to one version step in the
 * autoMigrations list. All DAOs obtained from one built instance work on the same SQLite database.
 */
package jp.rallelix.da.modules.database.palcy

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.DeleteTable
import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec
import jp.rallelix.da.modules.database.interfaces.comic.EpisodeDao
import jp.rallelix.da.modules.database.model.comic.LocalEpisode
import jp.rallelix.da.modules.database.model.comic.LocalEpisodeInformation
import jp.rallelix.da.modules.database.model.comic.LocalVolume
import jp.rallelix.da.modules.database.model.comic.LocalVolumePurchaseLink
import jp.rallelix.da.modules.database.model.gift.LocalGift
import jp.rallelix.da.modules.database.model.stats.LocalBonusTicket
import jp.rallelix.da.modules.database.model.stats.LocalCoin
import jp.rallelix.da.modules.database.model.stats.LocalUserApplicationWinStats
import app.database.dao.AnnouncementDao
import app.database.dao.AppUpdateDao
import app.database.dao.FavoriteComicUpdateTimestampDao
import app.database.dao.GiftDao
import app.database.dao.ComicTicketRestoredNotificationDao
import app.database.dao.UserStatsDao
import app.database.dao.LocalDataCleaner
import app.db.search.LocalSearchItemDao
import app.db.search.LocalSearchHistoryDao
import app.db.dao.UserIdDao
import app.localsync.dao.WeekTimestampDao
import app.localsync.dao.LatestUpdateDao
import app.localdb.LocalVolumeImage
import o6.LocalSerializationWeekTimestamp
import o6.LocalSerializationMagazineLatestUpdated
import app.localuser.LocalUserId
import app.localdb.LocalSearchHistory
import app.localdb.LocalUserEpisode
import local.LocalGiftsStats
import app.cache.entity.LocalUserProfileV2
import app.cache.entity.LocalYell
import app.cache.entity.LocalAnnouncement
import app.localupdate.LocalAppUpdate
import app.local.LocalComicDetailOpenedTimestamp
import app.local.LocalFavoriteComicUpdateTimestamp
import app.notification.state.LocalComicTicketRestoredNotificationState
import app.localdb.LocalFinishReadEpisode

/**
 * Each listed class is one table, so adding, removing or changing an entity changes the schema and
 * requires a higher version. With exportSchema true, Room writes a schema file for each version,
 * and the auto migrations compare those files to build their SQL. Only the steps 19 to 20, 20 to
 * 21, 21 to 22 and 26 to 27 are generated here. An installed database on any other step below 28
 * needs a migration registered when the database is built.
 */
@Database(
    entities = [
        LocalVolume::class,
        LocalVolumeImage::class,
        LocalVolumePurchaseLink::class,
        LocalSerializationWeekTimestamp::class,
        LocalSerializationMagazineLatestUpdated::class,
        LocalUserId::class,
        LocalSearchHistory::class,
        LocalUserEpisode::class,
        LocalEpisodeInformation::class,
        LocalEpisode::class,
        LocalGiftsStats::class,
        LocalGift::class,
        LocalBonusTicket::class,
        LocalCoin::class,
        LocalUserApplicationWinStats::class,
        LocalUserProfileV2::class,
        LocalYell::class,
        LocalAnnouncement::class,
        LocalAppUpdate::class,
        LocalComicDetailOpenedTimestamp::class,
        LocalFavoriteComicUpdateTimestamp::class,
        LocalComicTicketRestoredNotificationState::class,
        LocalFinishReadEpisode::class,
    ],
    version = 28,
    autoMigrations = [
        AutoMigration(from = 19, to = 20, spec = PalcyDatabase.DeletePurchaseTablesSpec::class),
        AutoMigration(from = 20, to = 21, spec = PalcyDatabase.DeleteFollowTablesSpec::class),
        AutoMigration(from = 21, to = 22, spec = PalcyDatabase.DeleteUserProfileTableSpec::class),
        AutoMigration(from = 26, to = 27, spec = PalcyDatabase.DeleteGiftHistoryTableSpec::class),
    ],
    exportSchema = true,
)
/**
 * Room generates the concrete subclass, and each abstract getter below is implemented by generated
 * code for its DAO.
 */
abstract class PalcyDatabase : RoomDatabase() {
    abstract fun announcementDao(): AnnouncementDao
    abstract fun appUpdateDao(): AppUpdateDao
    abstract fun userIdDao(): UserIdDao
    abstract fun episodeDao(): EpisodeDao
    abstract fun favoriteComicUpdateTimestampDao(): FavoriteComicUpdateTimestampDao
    abstract fun localSearchItemDao(): LocalSearchItemDao
    abstract fun giftDao(): GiftDao
    abstract fun comicTicketRestoredNotificationDao(): ComicTicketRestoredNotificationDao
    abstract fun localSearchHistoryDao(): LocalSearchHistoryDao
    abstract fun weekTimestampDao(): WeekTimestampDao
    abstract fun latestUpdateDao(): LatestUpdateDao
    abstract fun userStatsDao(): UserStatsDao
    abstract fun localDataCleaner(): LocalDataCleaner

    /**
     * Room's auto migration rejects a table that has left the entity list unless a spec confirms
     * the deletion. These three names must match tables in the version 19 schema.
     */
    @DeleteTable.Entries(
        DeleteTable(tableName = "LocalSkuDetails"),
        DeleteTable(tableName = "LocalPurchaseContent"),
        DeleteTable(tableName = "LocalPurchaseCoins"),
    )
    class DeletePurchaseTablesSpec : AutoMigrationSpec

    /**
     * Confirms that the 20 to 21 step drops these three tables on purpose, instead of Room
     * treating their absence as an error.
     */
    @DeleteTable.Entries(
        DeleteTable(tableName = "LocalFollowComicSummaryUpdate"),
        DeleteTable(tableName = "LocalFollowUpdate"),
        DeleteTable(tableName = "LocalFollowAllComicCount"),
    )
    class DeleteFollowTablesSpec : AutoMigrationSpec

    /**
     * Used for the 21 to 22 step. LocalUserProfileV2 is still an entity, so only the older
     * LocalUserProfile table is dropped.
     */
    @DeleteTable.Entries(
        DeleteTable(tableName = "LocalUserProfile"),
    )
    class DeleteUserProfileTableSpec : AutoMigrationSpec

    /**
     * Only one table is dropped here, so the repeatable DeleteTable is applied directly instead of
     * through Entries. It runs in the 26 to 27 step.
     */
    @DeleteTable(tableName = "LocalGiftHistory")
    class DeleteGiftHistoryTableSpec : AutoMigrationSpec
}
