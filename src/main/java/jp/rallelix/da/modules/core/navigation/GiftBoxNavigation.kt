/*
 * Singleton route with the single path segment "giftbox" and no parameters.
 */
package jp.rallelix.da.modules.core.navigation

data object GiftBoxNavigation : PalcyNavigation {
    override val pathList: List<String>
        get() = listOf("giftbox")
}
