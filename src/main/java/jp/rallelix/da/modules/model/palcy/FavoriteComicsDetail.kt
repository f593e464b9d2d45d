/*
 * Holds a limited list of favorite comics and the total favorite count, both taken from the remote
 * response.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.wrapper.ads.RemoteLimitedFollowsComicsResponseV3

/**
 * 制限がかかっているマンガ一覧
 */
data class FavoriteComicsDetail(
    val favoriteComics: List<FavoriteComicSummary>,
    /**  お気に入りしているマンガの数 */
    val allFavoriteComicCount: Long,
) {
    /**
     * Each remote entry maps to one summary, keeping the remote order.
     */
    constructor(remote: RemoteLimitedFollowsComicsResponseV3) : this(
        remote.limitedFollowComics.map { FavoriteComicSummary(it) },
        remote.allFollowComicCount
    )
}
