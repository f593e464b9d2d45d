/*
 * Bundles a comic's detail with its episode order and flags for episode loading and an expanded
 * description.
 */
package jp.rallelix.da.modules.feature.comic

import jp.rallelix.da.modules.model.palcy.comic.ComicDetail
import jp.rallelix.da.modules.model.palcy.comic.ComicEpisodesOrder

data class ComicDetailUiModel(
    val detail: ComicDetail,
    val order: ComicEpisodesOrder,
    val isLoadingEpisodes: Boolean,
    val isExpandedDescription: Boolean,
) {
    /**
     * Reports only the comic id and follow flag, unlike the default data-class output that lists
     * every field.
     */
    override fun toString(): String {
        return listOf(
            "comic.id=${detail.comic.id}",
            "comic.isFollowed=${detail.comic.isFollowed}",
        ).joinToString()
    }
}
