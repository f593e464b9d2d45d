/*
 * Row that shows comic tags in a nested list and has a more button. Each tag becomes a
 * SituationTagItem that shares this row's listener. The same listener also gets the more-button
 * tap through tapSituationMore.
 */
package jp.rallelix.da.modules.feature.search.discovery.item

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.core.extensions.stableId
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.extensions.updateFocusable
import jp.rallelix.da.modules.feature.search.SearchLayouts
import jp.rallelix.da.modules.model.palcy.ComicTag
import ud.SituationTagsBinding

data class DiscoverySituationTagsItem(
    private val comicTags: List<ComicTag>,
    private val listener: SituationTagsListener
) : Item<GroupieViewHolder>(stableId("discovery_situation_tags")) {
    /**
     * Extending the tag item's listener lets a single object take both the taps on individual tags
     * and the more button, so one listener can be passed to every tag item.
     */
    interface SituationTagsListener : SituationTagItem.Listener {
        fun tapSituationMore()
    }

    /**
     * Unlike the lazy adapters of the comic sections, this one is built when the item is
     * constructed, once per instance, and is reused on every bind.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>().also { g ->  g.addAll(comicTags.map { SituationTagItem(it, listener) }) }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = SituationTagsBinding.bind(viewHolder.itemView)

        binding.recyclerView.updateAdapter(groupAdapter)
        binding.recyclerView.updateFocusable(false)
        binding.moreButton.setOnClickListener { listener.tapSituationMore() }
    }

    override fun getLayout() = SearchLayouts.discoverySituationTagsItem
}
