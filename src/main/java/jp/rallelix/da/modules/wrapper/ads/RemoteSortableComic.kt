package jp.rallelix.da.modules.wrapper.ads

/**
 * @property followedTimestamp Not null if user followed this comic
 * @property readTimestamp Not null if user read this comic
 */
data class RemoteSortableComic(
    val comic: RemoteMinimumComic,
    val ruby: String,
    val latestUpdate: Int,
    val followedTimestamp: Int?,
    val readTimestamp: Int?
)
