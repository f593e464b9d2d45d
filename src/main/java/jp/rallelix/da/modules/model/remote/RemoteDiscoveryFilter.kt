/*
 * Pairs a name string with a list of RemoteComicTag values, compared field by field.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteComicTag

data class RemoteDiscoveryFilter(
    val name: String,
    val tags: List<RemoteComicTag>
)
