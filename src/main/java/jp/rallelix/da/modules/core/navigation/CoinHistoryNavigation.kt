/*
 * A singleton navigation whose path is the single segment "coin_history".
 */
package jp.rallelix.da.modules.core.navigation

object CoinHistoryNavigation : PalcyNavigation {

    private const val COIN_HISTORY = "coin_history"

    override val pathList: List<String>
        get() = listOf(
            COIN_HISTORY
        )
}
