package jp.rallelix.da.modules.wrapper.ads

/**
 * マンガをソートできる基準の情報を加えた漫画エンティティ
 */
data class RemoteSortableComicV2(
    val comic: RemoteMinimumComic,
    val ruby: String,
    val latestUpdateTimestamp: Long?,
    val followedTimestamp: Long?,
    val readTimestamp: Long?
)
