/*
 * Groups a titled list of RemoteComicShrink entries with an optional link and an optional image
 * URL.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteFeature(
    val title: String,
    val moreLink: String?,
    val imageUrl: String?,
    val comics: List<RemoteComicShrink>
)
