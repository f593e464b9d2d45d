/*
 * Wraps a list of followed comics, each carrying its update and ticket summaries.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteFollowsComicsResponseV5(
    val followComics: List<RemoteFollowMinimumComicSummaryV2>
)
