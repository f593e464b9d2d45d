/*
 * Builds and parses the fan letter write path fanletters/{comicId}/write/{episodeId}, where the
 * episode id is optional. pathList appends the episode id only when it is present. match tests raw
 * path segments for this shape, and instance reads fixed indexes from them, so instance expects
 * segments that already passed match.
 */
package jp.rallelix.da.modules.core.navigation

data class DalreroWriteNavigation(
    private val comicId: String,
    private val episodeId: String?,
) : PalcyNavigation {
    override val pathList: List<String>
        get() = mutableListOf(FANLETTERS, comicId, WRITE).apply {
            episodeId?.let { add(it) }
        }

    companion object {
        private const val FANLETTERS = "fanletters"
        private const val WRITE = "write"

        private const val INDEX_FANLETTERS = 0
        private const val INDEX_COMIC_ID = 1
        private const val INDEX_WRITE = 2
        private const val INDEX_EPISODE_ID = 3

        private const val MIN_PATH_SIZE = 3
        private const val MAX_PATH_SIZE = 4

        /**
         * A size of 3 or 4 keeps every fixed index in range, and the comic id segment itself is
         * not checked.
         */
        fun match(pathSegments: List<String>): Boolean =
            if (pathSegments.size in MIN_PATH_SIZE..MAX_PATH_SIZE) {
                /* '/fanletters/{comic_id}/write/{episodeId} */
                pathSegments[INDEX_FANLETTERS] == FANLETTERS &&
                        pathSegments[INDEX_WRITE] == WRITE
            } else false

        /**
         * For [fanletters, c1, write], getOrNull yields a null episodeId.
         */
        fun instance(pathSegments: List<String>): DalreroWriteNavigation =
            DalreroWriteNavigation(
                comicId = pathSegments[INDEX_COMIC_ID],
                episodeId = pathSegments.getOrNull(INDEX_EPISODE_ID)
            )
    }
}
