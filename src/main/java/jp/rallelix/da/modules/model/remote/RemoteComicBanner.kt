/*
 * Read-only value holding three strings: an id, an image URL and a link URL.
 */
package jp.rallelix.da.modules.model.remote

data class RemoteComicBanner(
    val id: String,
    val imageUrl: String,
    val url: String
)
