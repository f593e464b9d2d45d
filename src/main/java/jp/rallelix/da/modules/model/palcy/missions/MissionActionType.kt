/*
 * Enumerates mission action types, and the companion supplies UNKNOWN as the default through
 * EnumWithDefault.
 */
package jp.rallelix.da.modules.model.palcy.missions

import jp.rallelix.da.modules.core.interfaces.EnumWithDefault

enum class MissionActionType {
    READ, URL_OPEN, UNKNOWN;

    companion object : EnumWithDefault<MissionActionType> {
        override val default: MissionActionType = UNKNOWN
    }
}
