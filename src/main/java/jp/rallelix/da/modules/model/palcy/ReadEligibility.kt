/*
 * Whether an episode can be read now or bought with tickets, coins or limited coins, with UNKNOWN
 * as the EnumWithDefault default.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.core.interfaces.EnumWithDefault

enum class ReadEligibility {
    CAN_READ, // 閲覧可能
    ENOUGH_TICKET, // チケットでの購入可能話
    ENOUGH_COIN, // コインでの購入可能話
    ENOUGH_LIMITED_COIN, // 期間限定コインでの購入可能話
    CANNOT_PURCHASE, // 購入不可
    UNKNOWN;

    companion object : EnumWithDefault<ReadEligibility> {
        override val default: ReadEligibility = UNKNOWN
    }
}
