/*
 * Enumerates mission statuses, and the companion supplies UNKNOWN as the default through
 * EnumWithDefault.
 */
package jp.rallelix.da.modules.model.palcy.missions

import jp.rallelix.da.modules.core.interfaces.EnumWithDefault

enum class MissionStatus {
    PROGRESS, ACHIEVED, UNKNOWN;

    companion object : EnumWithDefault<MissionStatus> {
        override val default: MissionStatus = UNKNOWN
    }
}
