/*
 * Two tab identifiers, FAVORITE and READ, for the favorites screen.
 */
package jp.rallelix.da.modules.feature.favorite

enum class FavoriteTab {
    FAVORITE,
    READ
}
