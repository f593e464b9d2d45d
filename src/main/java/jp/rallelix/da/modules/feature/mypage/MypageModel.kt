/*
 * Flattens user stats and gift status into the few values the my page screen needs.
 */
package jp.rallelix.da.modules.feature.mypage

import app.gifts.GiftsStats
import jp.rallelix.da.modules.feature.mypage.item.MypageBonusTicketModel
import jp.rallelix.da.modules.feature.mypage.item.MypageYellModel
import jp.rallelix.da.modules.model.palcy.UserStatsV2

/**
 * マイページの表示に必要なユーザー情報
 */
data class MypageModel(
    val nickname: String,
    val canReceiveGift: Boolean,
    val totalCoin: Int,
    val mypageBonusTicketModel: MypageBonusTicketModel,
    val mypageYellModel: MypageYellModel,
) {
    /**
     * The nickname comes from the profile and the gift flag from giftsStats, while the coin total
     * is taken directly. The bonus ticket is wrapped in its own model, and the yell count is
     * grouped with the win application flag and message in MypageYellModel.
     */
    constructor(
        userStats: UserStatsV2,
        giftsStats: GiftsStats,
    ) : this(
        nickname = userStats.profile.nickname,
        canReceiveGift = giftsStats.canReceiveGifts,
        totalCoin = userStats.totalCoin,
        mypageBonusTicketModel = MypageBonusTicketModel(userStats.bonusTicket),
        mypageYellModel = MypageYellModel(
            yellCount = userStats.yell,
            hasWinApplication = userStats.winStatus.hasWinApplication,
            winApplicationMessage = userStats.winStatus.winApplicationMessage,
        ),
    )
}
