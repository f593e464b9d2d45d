/*
 * Fetches the user's followed comics from PalcyService and keeps a local copy through
 * FollowUpdateDao, which is used when the network call fails. getFollowComicsLimited stores the
 * last-update timestamp, the total count and the summaries, then sets highlights.
 * hasNewFollowUpdates and clearNewFollowCount each advance one timestamp in the stored
 * FollowUpdate record. Each method catches every Exception, logs it, and returns an error result,
 * cached data or false. The refresh-pending flag lives in the companion object, so all instances
 * share it.
 */
package jp.rallelix.da.modules.repository.palcy

import entity.FollowAllComicCount
import entity.FollowUpdate
import jp.rallelix.da.modules.database.interfaces.FollowUpdateDao
import jp.rallelix.da.modules.model.palcy.FollowComicSummary
import jp.rallelix.da.modules.model.palcy.FollowComicsDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.FollowsRepository
import result.ApiResult
import service.PalcyService
import timber.log.Timber

class PalcyFollowsRepository(private val service: PalcyService, private val followUpdateDao: FollowUpdateDao) : FollowsRepository {

    override suspend fun getFollowComics(): ApiResult<List<FollowComicSummary>> = withContext(Dispatchers.IO) {
        try {
            val res = service.getFollowComics()
            // Highlights are always cleared here, and nothing is written to the DAO.
            ApiResult(res.followComics.map { FollowComicSummary(it.copy(hasHighlight = false)) })
        } catch (e: Exception) {
            Timber.e(e)
            ApiResult(value = null, error = e)
        }
    }

    /**
     * フォロー作品を取得してDBと同期し、失敗時はDBのキャッシュを返す
     */
    override suspend fun getFollowComicsLimited(): ApiResult<FollowComicsDetail> = withContext(Dispatchers.IO) {
        try {
            val res = FollowComicsDetail(service.getFollowComicsLimited())

            // 最終更新の同期
            val prevUpdate = followUpdateDao.getFollowUpdate() ?: FollowUpdate()
            // A null server timestamp keeps the previous record as it is, so the stored
            // last-update time only moves when the server sends one.
            val update = res.lastUpdatedTimestamp?.let { prevUpdate.copy(lastUpdateTimeStamp = it) }
                ?: prevUpdate
            // 最終更新を保存
            followUpdateDao.updateFollowUpdate2(update)
            // 全作品カウントの保存
            followUpdateDao.updateFollowAllComicCount2(FollowAllComicCount(allComicCount = res.allFollowComicCount))

            // フォロー作品の情報をDBと同期して返す
            followUpdateDao.updateFollowSummaryUpdate2(res.followComics)
            val updatedFollowComics = res.followComics.map {
                // A comic is highlighted only when it has a new update and isUpdatedFrom reports
                // that the record changed from the one read before this sync.
                val hasHighlight = it.hasNewUpdate && update.isUpdatedFrom(prevUpdate)
                it.copy(hasHighlight = hasHighlight)
            }
            ApiResult(value = res.copy(followComics = updatedFollowComics))
        } catch (e: Exception) {
            Timber.e(e)
            // On failure the caller gets a success result built from the cache, with a null
            // lastUpdatedTimestamp.
            getFollowComicsCache()
        }
    }

    override suspend fun hasNewFollowUpdates(): Boolean = withContext(Dispatchers.IO) {
        return@withContext try {
            // A missing server timestamp becomes 0L, so it can only be newer than a stored value
            // below 0.
            val precise = (service.getTabStatus().followLastUpdatedTimestamp ?: 0L)
            val prevUpdate = followUpdateDao.getFollowUpdate() ?: FollowUpdate()
            // For example, a stored 100 and a server value of 150 save newFollowTimestamp = 150
            // and return true.
            if (prevUpdate.latestFollowTimestamp() < precise) {
                followUpdateDao.updateFollowUpdate2(prevUpdate.copy(newFollowTimestamp = precise))
                true
            } else {
                false
            }
        } catch (e: Exception) {
            Timber.e(e)
            // Any failure is reported as "no new updates".
            false
        }
    }

    override suspend fun clearNewFollowCount(): Unit = withContext(Dispatchers.IO) {
        try {
            val prevUpdate = followUpdateDao.getFollowUpdate() ?: FollowUpdate()
            // Failures are only logged, and the stored record stays as it was.
            followUpdateDao.updateFollowUpdate2(prevUpdate.copy(prevNewFollowTimestamp = prevUpdate.currentFollowTimestamp()))
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override suspend fun getNoHighlightFollowComics(): ApiResult<FollowComicsDetail> = withContext(Dispatchers.IO) {
        try {
            // Clears the highlight on every cached summary and writes them back, so later cache
            // reads also show no highlights.
            val res = followUpdateDao.getFollowComicSummaryUpdates().map {
                it.copy(hasHighlight = false)
            }.map { it.toFollowComicSummary() }
            followUpdateDao.updateFollowSummaryUpdate2(res)
            ApiResult(value = FollowComicsDetail(
                followComics = res,
                lastUpdatedTimestamp = null,
                allFollowComicCount = followUpdateDao.getFollowAllComicCount()?.allComicCount ?: 0
            ))
        } catch (e: Exception) {
            Timber.e(e)
            ApiResult(value = null, error = e)
        }
    }

    override fun markRefreshPending() {
        pendingRefresh = true
    }

    /**
     * Read-once: the first call after markRefreshPending returns true, and later calls return
     * false until the flag is marked again.
     */
    override fun consumeRefreshPending(): Boolean {
        val pending = pendingRefresh
        pendingRefresh = false
        return pending
    }

    suspend fun getFollowComicsCache(): ApiResult<FollowComicsDetail> = withContext(Dispatchers.IO) {
        try {
            // Unlike getNoHighlightFollowComics, this keeps the stored highlight flags and writes
            // nothing back.
            val res = followUpdateDao.getFollowComicSummaryUpdates().map { it.toFollowComicSummary() }
            val follow = FollowComicsDetail(
                followComics = res,
                lastUpdatedTimestamp = null,
                allFollowComicCount = followUpdateDao.getFollowAllComicCount()?.allComicCount ?: 0
            )
            ApiResult(value = follow)
        } catch (e: Exception) {
            Timber.e(e)
            ApiResult(value = null, error = e)
        }
    }

    companion object {
        private var pendingRefresh = false
    }
}
