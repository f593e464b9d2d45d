/*
 * Navigation to one author: the path is "authors" then the author id, so "a1" gives [authors, a1],
 * and as a data class, equal ids compare equal.
 */
package jp.rallelix.da.modules.core.navigation

data class AuthorNavigation(
    private val authorId: String,
) : PalcyNavigation {
    override val pathList: List<String>
        get() = listOf(
            AUTHORS,
            authorId
        )

    companion object {
        private const val AUTHORS = "authors"
    }
}
