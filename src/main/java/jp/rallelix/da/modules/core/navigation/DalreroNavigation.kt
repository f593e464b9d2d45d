/*
 * Navigation to a comic's fan letters: the path is "fanletters" then the comic id, so "c1" gives
 * [fanletters, c1].
 */
package jp.rallelix.da.modules.core.navigation

data class DalreroNavigation(
    private val comicId: String,
) : PalcyNavigation {
    override val pathList: List<String>
        get() = listOf(
            FANLETTERS,
            comicId
        )

    companion object {
        private const val FANLETTERS = "fanletters"
    }
}
