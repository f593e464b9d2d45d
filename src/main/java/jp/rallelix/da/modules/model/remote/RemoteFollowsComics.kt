package jp.rallelix.da.modules.model.remote

/**
 * フォロー中の作品一覧に関するレスポンス
 */
data class RemoteFollowsComics(
    val followComics: List<RemoteFollowComicSummary>,
    val lastUpdatedTimestamp: Int?
)
