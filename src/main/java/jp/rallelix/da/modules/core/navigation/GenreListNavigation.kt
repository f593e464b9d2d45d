/*
 * Route to a genre list, identified by an integer genre ordinal.
 */
package jp.rallelix.da.modules.core.navigation

/**
 * ジャンルリストに遷移
 * @param genreTypeOrdinal ジャンル
 */
data class GenreListNavigation(
    private val genreTypeOrdinal: Int
) : PalcyNavigation {
    /**
     * The ordinal is written as a decimal segment, so 3 yields "genres" and "3".
     */
    override val pathList
        get() = listOf("genres", genreTypeOrdinal.toString())
}
