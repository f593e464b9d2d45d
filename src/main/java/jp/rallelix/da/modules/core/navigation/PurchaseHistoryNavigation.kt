/*
 * Singleton destination; its one-segment path list is built once, at object initialization.
 */
package jp.rallelix.da.modules.core.navigation

object PurchaseHistoryNavigation : PalcyNavigation {
    override val pathList: List<String> = listOf("purchase_history")
}
