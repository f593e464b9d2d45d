/*
 * Singleton destination whose path is the single fixed segment "buy_coins".
 */
package jp.rallelix.da.modules.core.navigation

object PurchaseCoinNavigation : PalcyNavigation {
    override val pathList: List<String> = listOf("buy_coins")
}
