/*
 * Wraps a response holding a list of RemoteComicShrink entries, with no default.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteComicShrink

data class DiscoveryResponse(
    val comics: List<RemoteComicShrink>
)
