/*
 * Holds the followed-comic summaries and a total count, each taken separately from the remote
 * response.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.wrapper.ads.RemoteLimitedFollowsComicsResponseV3 as RemoteFollowsComicsLimited

data class FollowComicsDetail(
    val followComics: List<FollowComicSummary>,
    val lastUpdatedTimestamp: Long?,
    val allFollowComicCount: Int
) {
    /**
     * allFollowComicCount comes from the response, not from the list, so it need not equal
     * followComics.size.
     */
    constructor(remote: RemoteFollowsComicsLimited) : this(
        remote.limitedFollowComics.map { FollowComicSummary(it) },
        null, // the served list carries no update timestamp
        remote.allFollowComicCount.toInt()
    )
}
