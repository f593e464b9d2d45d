/*
 * Shows the closing information row of the viewer, which holds a nested list with one banner item
 * for each of the comic's banners.
 */
package jp.rallelix.da.modules.feature.viewer.item

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.extensions.updateFocusable
import jp.rallelix.da.modules.feature.viewer.ViewerLayouts
import jp.rallelix.da.modules.feature.viewer.ViewerListener
import jp.rallelix.da.modules.model.palcy.Comic
import kf.ViewerLastInformationBinding
import oc.StableIds

/**
 * The id is a fixed string that does not depend on the comic, so every instance has the same id.
 */
data class ViewerLastInformationItem(
    private val comic: Comic,
    private val listeners: ViewerListener
) : Item<GroupieViewHolder>(StableIds.id("viewer_last_information")) {

    /**
     * The nested adapter is built once per item instance and reused on every bind, so its banners
     * stay those of the comic given at construction.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>().apply {
        addAll(comic.comicBanners.map { ViewerBannerItem(it, listeners) })
    }

    override fun getLayout(): Int = ViewerLayouts.viewerLastInformation

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = ViewerLastInformationBinding.bind(viewHolder.itemView)
        binding.recycler.updateAdapter(groupAdapter)
        binding.recycler.updateFocusable(false)
    }
}
