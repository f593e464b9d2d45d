package jp.rallelix.da.modules.wrapper.ads

/**
 * V5Followsが返す、フォロー作品とその状態の中で最小のデータ。
 */
data class RemoteFollowMinimumComicSummaryV2(
    val comic: RemoteSortableComicV2,
    val comicUpdateSummary: RemoteComicUpdateSummary,
    // サマリーのJSONが配信されていないデータに対してはnull
    val comicTicketSummary: RemoteComicTicketSummary?
)
