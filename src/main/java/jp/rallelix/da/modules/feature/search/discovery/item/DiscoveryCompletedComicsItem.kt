/*
 * Completed-comics section built on ComicsItemBase, with a default title string and a fixed stable
 * id that the caller may override.
 */
package jp.rallelix.da.modules.feature.search.discovery.item

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import jp.rallelix.da.modules.core.extensions.stableId
import jp.rallelix.da.modules.feature.search.SearchStrings
import jp.rallelix.da.modules.model.palcy.CompletedComic

data class DiscoveryCompletedComicsItem(
    val completedComics: List<CompletedComic>,
    val listener: CompletedComicItem.Listener,
    override val titleTextRes: Int = SearchStrings.completedComicsTitle,
    override val itemId: Long = stableId("discovery_completed_comics")
) : ComicsItemBase() {
    /**
     * Built on first access and then reused by this item; each entry's comic and label become one
     * CompletedComicItem, all sharing one listener.
     */
    override val groupAdapter: GroupAdapter<GroupieViewHolder> by lazy {
        GroupAdapter<GroupieViewHolder>().also { g -> g.addAll(completedComics.map { CompletedComicItem(listener, it.comic, it.label) })  }
    }
}
