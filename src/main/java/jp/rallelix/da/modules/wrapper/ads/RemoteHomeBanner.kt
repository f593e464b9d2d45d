/*
 * Pairs a banner id and image URL with a RemoteLink value.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteHomeBanner(
    val id: String,
    val imageUrl: String,
    val link: RemoteLink
)
