/*
 * Pairs a banner image URL with a list of RemoteFollowMinimumComic entries.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteReadComicsV3(
    val bannerImageUrl: String,  /* バナーイメージURL */
    val comics: List<RemoteFollowMinimumComic>
)
