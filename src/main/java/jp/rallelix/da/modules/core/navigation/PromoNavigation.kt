/*
 * Singleton promo destination at the one-segment path promo.
 */
package jp.rallelix.da.modules.core.navigation

object PromoNavigation : PalcyNavigation {
    override val pathList: List<String> get() = listOf("promo")
}
