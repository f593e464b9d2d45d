/*
 * Wipes the local Room database's contents from one DAO: deleteAll runs each single-table delete
 * query in turn inside a transaction, and each query removes all rows of its table while leaving
 * the table itself in place. Callers need only deleteAll; the per-table methods share no state and
 * can also be called alone, outside that transaction.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

/** ローカルDBの初期化用 */
@Dao
interface LocalDataCleaner {

    /**
     * Room wraps this whole default body in one transaction, so if any delete throws, the earlier
     * deletes roll back and the tables are never left partly cleared.
     */
    @Transaction
    suspend fun deleteAll() {
        deleteAnnouncement()
        deleteYell()
        deleteUserProfile()
        deleteUserApplicationWinStats()
        deleteCoin()
        deleteBonusTicket()
        deleteGift()
        deleteGiftsStats()
        deleteVolumePurchaseLink()
        deleteVolumeImage()
        deleteVolume()
        deleteEpisode()
        deleteEpisodeInformation()
        deleteUserEpisode()
        deleteSearchHistory()
        deleteLocalUserId()
        deleteAppUpdate()
        deleteFavoriteComicUpdateTimestamp()
        deleteComicDetailOpenedTimestamp()
        deleteComicTicketRestoredNotificationState()
        deleteFinishReadEpisode()
    }

    /**
     * With no WHERE clause the query empties the table; on a table that is already empty it does
     * nothing and does not fail.
     */
    @Query("delete from LocalAnnouncement")
    suspend fun deleteAnnouncement()

    @Query("delete from LocalYell")
    suspend fun deleteYell()

    @Query("delete from LocalUserProfileV2")
    suspend fun deleteUserProfile()

    @Query("delete from LocalUserApplicationWinStats")
    suspend fun deleteUserApplicationWinStats()

    @Query("delete from LocalCoin")
    suspend fun deleteCoin()

    @Query("delete from LocalBonusTicket")
    suspend fun deleteBonusTicket()

    @Query("delete from LocalGift")
    suspend fun deleteGift()

    @Query("delete from LocalGiftsStats")
    suspend fun deleteGiftsStats()

    @Query("delete from LocalVolume")
    suspend fun deleteVolume()

    @Query("delete from LocalVolumePurchaseLink")
    suspend fun deleteVolumePurchaseLink()

    @Query("delete from LocalVolumeImage")
    suspend fun deleteVolumeImage()

    @Query("delete from LocalEpisode")
    suspend fun deleteEpisode()

    @Query("delete from LocalEpisodeInformation")
    suspend fun deleteEpisodeInformation()

    @Query("delete from LocalUserEpisode")
    suspend fun deleteUserEpisode()

    @Query("delete from LocalSearchHistory")
    suspend fun deleteSearchHistory()

    @Query("delete from LocalUserId")
    suspend fun deleteLocalUserId()

    @Query("delete from LocalAppUpdate")
    suspend fun deleteAppUpdate()

    @Query("delete from LocalFavoriteComicUpdateTimestamp")
    suspend fun deleteFavoriteComicUpdateTimestamp()

    @Query("delete from LocalComicDetailOpenedTimestamp")
    suspend fun deleteComicDetailOpenedTimestamp()

    @Query("delete from LocalComicTicketRestoredNotificationState")
    suspend fun deleteComicTicketRestoredNotificationState()

    @Query("delete from LocalFinishReadEpisode")
    suspend fun deleteFinishReadEpisode()
}
