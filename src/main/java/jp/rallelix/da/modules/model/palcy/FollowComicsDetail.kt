package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.model.remote.RemoteFollowsComicsLimited

data class FollowComicsDetail(
    val followComics: List<FollowComicSummary>,
    val lastUpdatedTimestamp: Long?,
    val allFollowComicCount: Int
) {
    /**
     * The timestamp goes from seconds to milliseconds, e.g. 1_600_000_000 becomes
     * 1_600_000_000_000. A missing timestamp stays null.
     */
    constructor(remote: RemoteFollowsComicsLimited) : this(
        remote.limitedFollowComics.map { FollowComicSummary(it) },
        remote.lastUpdatedTimestamp?.let { timestamp -> timestamp.toInt() * 1000L },
        remote.allFollowComicCount
    )
}
