/*
 * Section on ComicsItemBase that lists comics as ShortStoryComicItem rows in a nested adapter,
 * with a default title and a fixed stable id that the caller may override.
 */
package jp.rallelix.da.modules.feature.search.discovery.item

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import jp.rallelix.da.modules.core.extensions.stableId
import jp.rallelix.da.modules.feature.search.SearchStrings
import jp.rallelix.da.modules.model.palcy.ComicShrink

data class DiscoveryShortStoryComicsItem(
    val comics: List<ComicShrink>,
    val listener: ShortStoryComicItem.Listener,
    override val titleTextRes: Int = SearchStrings.shortStoryComicsTitle,
    override val itemId: Long = stableId("discovery_short_story_comics")
) : ComicsItemBase() {
    /**
     * Created lazily on first access and then reused, with one row per comic in list order, all
     * sharing the same listener.
     */
    override val groupAdapter: GroupAdapter<GroupieViewHolder> by lazy {
        GroupAdapter<GroupieViewHolder>().also { g -> g.addAll(comics.map { ShortStoryComicItem(listener, it) } ) }
    }
}
