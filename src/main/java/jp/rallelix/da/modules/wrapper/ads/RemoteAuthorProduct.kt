/*
 * Product entry holding a title, image URL and list of purchase links.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteAuthorProduct(
        val id: String,
        val title: String,
        val imageUrl: String,
        val purchaseLinks: List<RemoteLink>
)
