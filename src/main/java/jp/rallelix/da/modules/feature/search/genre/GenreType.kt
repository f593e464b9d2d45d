/*
 * The four tag kinds the list can show, with DEFAULT as the fallback type.
 */
package jp.rallelix.da.modules.feature.search.genre

import jp.rallelix.da.modules.core.interfaces.EnumWithDefault

enum class GenreType {
    DEFAULT, EMOTION, SITUATION, CATEGORY;

    companion object : EnumWithDefault<GenreType> {
        override val default: GenreType
            get() = DEFAULT
    }
}
