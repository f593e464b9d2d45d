/*
 * Enumerates mission reward types, and the companion supplies UNKNOWN as the default through
 * EnumWithDefault.
 */
package jp.rallelix.da.modules.model.palcy.missions

import jp.rallelix.da.modules.core.interfaces.EnumWithDefault

enum class MissionRewardType {
    YELL, BONUS_TICKET, UNKNOWN;

    companion object : EnumWithDefault<MissionRewardType> {
        override val default: MissionRewardType = UNKNOWN
    }
}
