/*
 * Holds a bonus ticket count and its list of ticket information; the secondary constructor takes
 * both from a BonusTicket, converting the information to an ImmutableList.
 */
package jp.rallelix.da.modules.feature.mypage.item

import jp.rallelix.da.modules.model.palcy.BonusTicket
import jp.rallelix.da.modules.model.palcy.BonusTicketInformation
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class MypageBonusTicketModel(
    val bonusTicketCount: Int,

    val bonusTicketInformation: ImmutableList<BonusTicketInformation>,
) {
    constructor(
        bonusTicket: BonusTicket
    ) : this(
        bonusTicketCount = bonusTicket.amount,
        bonusTicketInformation = bonusTicket.information.toImmutableList(),
        )
}
