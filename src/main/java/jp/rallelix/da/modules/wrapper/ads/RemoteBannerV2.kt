/*
 * Banner value holding an id, image URL, RemoteRatio and RemoteLink; data class equality compares
 * all four.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteBannerV2(
    val id: String,
    val imageUrl: String,
    val ratio: RemoteRatio,
    val link: RemoteLink,
)
