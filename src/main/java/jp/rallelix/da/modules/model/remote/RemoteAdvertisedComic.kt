/*
 * Pairs a comic id with its RemoteComicShrink data and the RemoteImage held in adImage.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteComicShrink
import jp.rallelix.da.modules.wrapper.ads.RemoteImage

data class RemoteAdvertisedComic(
    val id: String,
    val shrinkComic: RemoteComicShrink,
    val adImage: RemoteImage,
)
