package jp.rallelix.da.modules.wrapper.ads

/**
 * フォローの作品API v3で利用
 */
data class RemoteLimitedFollowsComicsResponseV3(
    val limitedFollowComics: List<RemoteFollowMinimumComicSummaryV2>,
    val allFollowComicCount: Long
)
