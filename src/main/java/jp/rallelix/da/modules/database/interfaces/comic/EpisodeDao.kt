/*
 * Stores comic episodes in five Room tables (episode information, per-user episode state, volumes,
 * volume images, volume purchase links) and rebuilds Episode objects from them. The transactional
 * default methods split an Episode into rows on insert, join them back by episode id and volume id
 * on select, and delete all five tables by comic id. The single-row REPLACE inserts overwrite
 * matching rows instead of failing.
 */
package jp.rallelix.da.modules.database.interfaces.comic

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.localdb.LocalUserEpisode
import app.localdb.LocalVolumeImage
import jp.rallelix.da.modules.database.model.comic.LocalEpisodeInformation
import jp.rallelix.da.modules.database.model.comic.LocalVolume
import jp.rallelix.da.modules.database.model.comic.LocalVolumePurchaseLink
import jp.rallelix.da.modules.model.palcy.Episode
import timber.log.Timber

@Dao
interface EpisodeDao {
    /**
     * Runs the five deletes in one transaction, so a failure part-way leaves none of the comic's
     * rows removed.
     */
    @Transaction
    suspend fun deleteEpisodes(comicId: String) {
        Timber.d("deleteEpisodes(comicId=$comicId)")
        deleteEpisodeInformations(comicId)
        deleteUserEpisodes(comicId)
        deleteVolumes(comicId)
        deleteVolumeImages(comicId)
        deleteVolumePurchaseLinks(comicId)
    }

    /**
     * Loads user rows and information rows once per comic, then queries volume, image and links
     * per episode, so episodes sharing a volume re-read the same rows.
     */
    @Transaction
    suspend fun selectEpisodes(comicId: String): List<Episode> {
        Timber.d("selectEpisodes(comicId=$comicId)")

        val userEpisodes = getUserEpisodes(comicId)
        val episodeInformations = getEpisodeInformations(comicId)

        return episodeInformations.map {
            // Linear scan per episode; if several user rows share an episode id, the first one
            // returned wins, and no match gives null.
            val userEpisode = userEpisodes.firstOrNull { userEpisode -> userEpisode.episodeId == it.id }
            // Episodes with a null volumeId skip all three volume queries and get a null volume.
            val volume = it.volumeId?.let { volumeId ->
                val localVolume = getVolume(volumeId)
                val volumeImage = getVolumeImage(volumeId)
                val volumePurchaseLinks = getVolumePurchaseLinks(volumeId)

                localVolume.asVolume(volumeImage, volumePurchaseLinks)
            }

            it.asEpisode(userEpisode, volume)
        }
    }

    /**
     * Writes with REPLACE without deleting first, so rows for episodes missing from the list stay
     * until deleteEpisodes runs for the comic.
     */
    @Transaction
    suspend fun insertEpisodes(comicId: String, episodes: List<Episode>) {
        Timber.d("insertEpisodes(comicId=$comicId)")

        val localEpisodeInformations = episodes.map { LocalEpisodeInformation(it) }
        val localUserEpisodes = episodes.mapNotNull { it.userEpisode }.map { LocalUserEpisode(comicId, it) }
        // Keeps the first volume per id, e.g. three episodes where two share volume v1 and one has
        // none give one volume row, one image row and v1's links once.
        val volumes = episodes.mapNotNull { it.volume }.distinctBy { it.id }
        val localVolumes = volumes.map { LocalVolume(comicId, it) }
        val localVolumeImages = volumes.map { LocalVolumeImage(comicId, it.id, it.image) }
        // Each purchase link becomes its own row tagged with the comic id and the owning volume
        // id.
        val localVolumePurchaseLinks = volumes.flatMap { volume -> volume.purchaseLinks.map { LocalVolumePurchaseLink(comicId, volume.id, it) } }

        insertEpisodeInformations(localEpisodeInformations)
        insertUserEpisodes(localUserEpisodes)
        insertVolumes(localVolumes)
        insertVolumeImages(localVolumeImages)
        insertVolumePurchaseLinks(localVolumePurchaseLinks)
    }

    /**
     * Uses the episode's own comicId for every row, and all writes share one transaction.
     */
    @Transaction
    suspend fun insertEpisode(episode: Episode) {
        Timber.d("insertEpisode(comicId=${episode.comicId})")

        // Volume rows are written only when the episode carries a volume.
        episode.volume?.let { volume ->
            val localVolume = LocalVolume(episode.comicId, volume)
            val localVolumeImage = LocalVolumeImage(episode.comicId, volume.id, volume.image)
            val volumePurchaseLinks = volume.purchaseLinks.map { LocalVolumePurchaseLink(episode.comicId, volume.id, it) }

            insertVolumePurchaseLinks(volumePurchaseLinks)
            insertVolumeImages(listOf(localVolumeImage))
            insertVolumes(listOf(localVolume))
        }
        // Without user state, no user row is written, and an existing one is left as it is.
        episode.userEpisode?.let { userEpisode ->
            val localUserEpisode = LocalUserEpisode(episode.comicId, userEpisode)
            insertUserEpisodes(listOf(localUserEpisode))
        }

        insertEpisodeInformations(listOf(LocalEpisodeInformation(episode)))
    }

    @Query("select * from LocalEpisodeInformation where comicId = :comicId")
    suspend fun getEpisodeInformations(comicId: String): List<LocalEpisodeInformation>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEpisodeInformations(informations: List<LocalEpisodeInformation>)

    @Query("delete from LocalEpisodeInformation where comicId = :comicId")
    suspend fun deleteEpisodeInformations(comicId: String)

    @Query("select * from LocalUserEpisode where comicId = :comicId")
    suspend fun getUserEpisodes(comicId: String): List<LocalUserEpisode>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserEpisodes(userEpisodes: List<LocalUserEpisode>)

    @Query("delete from LocalUserEpisode where comicId = :comicId")
    suspend fun deleteUserEpisodes(comicId: String)

    /**
     * Looks up by volumeId alone, not scoped to a comic, returning at most one row.
     */
    @Query("select * from LocalVolume where volumeId = :volumeId limit 1")
    suspend fun getVolume(volumeId: String): LocalVolume

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertVolumes(volumes: List<LocalVolume>)

    @Query("delete from LocalVolume where comicId = :comicId")
    suspend fun deleteVolumes(comicId: String)

    /**
     * Nullable: a volume may have no stored image row.
     */
    @Query("select * from LocalVolumeImage where volumeId = :volumeId limit 1")
    suspend fun getVolumeImage(volumeId: String): LocalVolumeImage?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertVolumeImages(volumeImage: List<LocalVolumeImage>)

    @Query("delete from LocalVolumeImage where comicId = :comicId")
    suspend fun deleteVolumeImages(comicId: String)

    /**
     * Returns every link for the volume, possibly an empty list.
     */
    @Query("select * from LocalVolumePurchaseLink where volumeId = :volumeId")
    suspend fun getVolumePurchaseLinks(volumeId: String): List<LocalVolumePurchaseLink>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertVolumePurchaseLinks(purchaseLinks: List<LocalVolumePurchaseLink>)

    /**
     * Links are removed by comic id, matching the comicId given to each link row on insert.
     */
    @Query("delete from LocalVolumePurchaseLink where comicId = :comicId")
    suspend fun deleteVolumePurchaseLinks(comicId: String)
}
