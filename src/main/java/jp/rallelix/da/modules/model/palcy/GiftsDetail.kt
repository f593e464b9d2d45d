/*
 * Wraps a gifts response, converting each remote gift through Gift's remote constructor and
 * keeping the list order.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.wrapper.ads.RemoteGiftsResponse

data class GiftsDetail(
        val gifts: List<Gift> = emptyList(),
) {
    constructor(remote: RemoteGiftsResponse) : this(
            remote.gifts.map { Gift(it) },
    )
}
