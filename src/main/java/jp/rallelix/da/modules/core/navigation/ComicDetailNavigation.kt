/*
 * Navigation to a comic's detail: the path is "comics" then the comic id, and a "p" query carries
 * the hash of the optional UserHash.
 */
package jp.rallelix.da.modules.core.navigation

import jp.rallelix.da.modules.model.palcy.UserHash

data class ComicDetailNavigation(
    private val comicId: String,
    private val userHash: UserHash? = null,
) : PalcyNavigation {
    override val pathList: List<String>
        get() = listOf(
            COMICS,
            comicId
        )

    /**
     * With no UserHash, the map still holds the "p" key, mapped to null.
     */
    override val queries: Map<String, String?>
        get() = mapOf(
            QUERY_PRIVATE_HASH to userHash?.hash)

    companion object {
        private const val COMICS = "comics"
        private const val QUERY_PRIVATE_HASH = "p"
    }
}
