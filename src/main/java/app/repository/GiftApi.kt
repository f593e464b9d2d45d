package app.repository

import app.gifts.GiftsStats
import jp.rallelix.da.modules.model.palcy.Gift
import jp.rallelix.da.modules.model.palcy.GiftsDetail
import jp.rallelix.da.modules.model.palcy.ReceivedAllGiftsDetailV2
import jp.rallelix.da.modules.model.palcy.ReceivedSingleGiftDetailV2
import kotlinx.coroutines.flow.Flow

interface GiftApi {
    /**
     * The only non-suspending member; stats are returned as a Flow instead of one awaited value.
     */
    fun getGiftsStats(): Flow<GiftsStats>
    suspend fun getGiftsFromRemote(): GiftsDetail
    suspend fun getGiftsFromCache(): GiftsDetail
    suspend fun updateGiftsStats()
    suspend fun receiveGift(gift: Gift): ReceivedSingleGiftDetailV2
    suspend fun receiveAllGifts(): ReceivedAllGiftsDetailV2
}
