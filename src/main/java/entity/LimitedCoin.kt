package entity

import jp.rallelix.da.modules.model.palcy.ComicShrink
import jp.rallelix.da.modules.wrapper.ads.RemoteComicLimitedCoin

/**
 * A comic on which limited coins can be spent: how many ([price]) and until when ([endTimeMillis], epoch
 * milliseconds; the server sends seconds).
 */
data class LimitedCoin(
    val comic: ComicShrink,
    val price: Int,
    val endTimeMillis: Long,
) {
    constructor(remote: RemoteComicLimitedCoin) : this(ComicShrink(remote.comic), remote.amount, remote.expiredTimestamp * 1000L)
}
