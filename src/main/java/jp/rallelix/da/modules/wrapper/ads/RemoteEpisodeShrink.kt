/*
 * Holds an episode summary in which only id and comicId must be supplied, while every other field
 * has a default.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteEpisodeShrink(
    val id: String,
    val comicId: String,
    val sequence: Long = 0,
    val numberingTitle: String = "",
    val title: String = "",
    val author: String = "",
    val authorProfileImageUrl: String? = null,
    val authorComment: String? = null,
    val imageUrl: String = "",
    val endHeaderImageUrl: String = "",
    val publishDate: String = "",
    val purchaseType: String = "",
    val purchaseCoin: Long = 0,
    val label: String = "",
    val startPage: String = "",
)
