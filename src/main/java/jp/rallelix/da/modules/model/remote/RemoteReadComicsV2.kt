/*
 * Carries one banner image URL next to a list of comic records.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteComic

data class RemoteReadComicsV2(
    val bannerImageUrl: String,
    val comics: List<RemoteComic>
)
