/*
 * Fetches gifts and gift stats from the remote gift service and mirrors them into the local DAOs,
 * which serve cached gifts and a stats flow. Claiming one or all gifts stores the user stats that
 * come back and removes the claimed gifts locally.
 */
package jp.rallelix.da.modules.repository.palcy

import api.GiftApi
import app.database.dao.GiftDao
import app.database.dao.UserStatsDao
import app.gifts.GiftsStats
import jp.rallelix.da.modules.database.model.gift.LocalGift
import jp.rallelix.da.modules.model.palcy.Gift
import jp.rallelix.da.modules.model.palcy.GiftsDetail
import jp.rallelix.da.modules.model.palcy.ReceivedAllGiftsDetailV2
import jp.rallelix.da.modules.model.palcy.ReceivedSingleGiftDetailV2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

class PalcyGiftsRepository(
    private val giftService: GiftApi,
    private val giftDao: GiftDao,
    private val statsDao: UserStatsDao
) : app.repository.GiftApi {

    /**
     * Null stats rows are dropped, so collectors get nothing until updateGiftsStats has stored a
     * value.
     */
    private val giftsStats: Flow<GiftsStats> = giftDao.giftsStats
        .mapNotNull { it?.toGiftsStats() }

    override suspend fun getGiftsFromCache() = GiftsDetail(giftDao.loadGifts().map { it.toGift() })

    override suspend fun getGiftsFromRemote() = giftService.getGifts().let { detail ->
        GiftsDetail(detail).apply {
            // Replaces the whole stored list, so later cache reads match the last remote response.
            giftDao.replaceGifts(gifts.map { LocalGift(it) })
        }
    }

    override fun getGiftsStats(): Flow<GiftsStats> = giftsStats

    override suspend fun receiveAllGifts() = giftService.postReceiveGifts().let {
        ReceivedAllGiftsDetailV2(it).apply {
            // Local writes run only after the post call returns; if it throws, both stores stay
            // unchanged.
            statsDao.replaceUserStats(updatedUserStats)
            giftDao.deleteAllGifts()
        }
    }

    override suspend fun receiveGift(gift: Gift) = giftService.postReceiveGift(gift.id).let {
        ReceivedSingleGiftDetailV2(it).apply {
            statsDao.replaceUserStats(updatedUserStats)
            // Deletes by the id in the response rather than by the id of the gift passed in.
            giftDao.deleteGift(receivedGift.id)
        }
    }

    override suspend fun updateGiftsStats() {
        val dto = giftService.getGiftStats()
        giftDao.replaceGiftsStats(GiftsStats(dto))
    }

}
