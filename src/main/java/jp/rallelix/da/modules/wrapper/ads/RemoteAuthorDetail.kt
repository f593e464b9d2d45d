/*
 * Bundles a RemoteAuthor with lists of RemoteComicShrink and RemoteAuthorProduct values.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteAuthorDetail(
        val author: RemoteAuthor,
        val comics: List<RemoteComicShrink>,
        val products: List<RemoteAuthorProduct>
)
