package jp.rallelix.da.modules.model.remote

/**
 * フォロー中の作品一覧に関するレスポンス
 */
data class RemoteFollowsComicsLimited(
    val limitedFollowComics: List<RemoteFollowComicSummary>,
    val lastUpdatedTimestamp: Int?,
    val allFollowComicCount: Int
)
