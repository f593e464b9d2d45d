/*
 * Immutable coin, ticket and free totals for comic updates, copied unchanged from a
 * RemoteComicUpdateSummary.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.wrapper.ads.RemoteComicUpdateSummary

// 漫画更新情報のサマリー
data class ComicUpdateSummary(
    val coin: Int, // コイン
    val ticket: Int, // チケット
    val free: Int // 無料分
) {
    constructor(remote: RemoteComicUpdateSummary) : this(
        remote.coin, remote.ticket, remote.free
    )
}
