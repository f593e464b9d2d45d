/*
 * Links a comic and its ad image under one id.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteAdvertisedComicV2(
    val id: String,
    val comic: RemoteMinimumComic,
    val adImage: RemoteImage,
)
