/*
 * Wraps a single RemoteGift list in a read-only data class.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteGift

data class GiftsResponse(
    val gifts: List<RemoteGift>
)
