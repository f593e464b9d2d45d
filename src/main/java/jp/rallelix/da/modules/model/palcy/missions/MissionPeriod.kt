/*
 * Enumerates mission periods, and the companion supplies UNKNOWN as the default through
 * EnumWithDefault.
 */
package jp.rallelix.da.modules.model.palcy.missions

import jp.rallelix.da.modules.core.interfaces.EnumWithDefault

enum class MissionPeriod {
    UNKNOWN, DAILY, WEEKLY, MONTHLY, EVENT;

    companion object : EnumWithDefault<MissionPeriod> {
        override val default: MissionPeriod = UNKNOWN
    }
}
