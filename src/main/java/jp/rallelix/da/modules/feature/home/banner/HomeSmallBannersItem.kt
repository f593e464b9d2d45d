/*
 * Groupie row that shows a layout's small banners as a horizontal list. The item builds its own
 * adapter of HomeSmallBannerItem cells once, at construction, and bind only attaches that adapter
 * to the RecyclerView. createViewHolder sets the RecyclerView to horizontal scrolling and adds a
 * right-side gap after each cell.
 */
package jp.rallelix.da.modules.feature.home.banner

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import feature.home.binding.RecyclerBinding
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import app.extensions.lazyInstanceHolder
import app.extensions.stringHashCode
import jp.rallelix.da.modules.core.extensions.LazyInstanceHolder
import jp.rallelix.da.modules.core.extensions.addDecoration
import jp.rallelix.da.modules.core.extensions.setHorizontal
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.feature.home.DecorationDividerHome
import jp.rallelix.da.modules.feature.home.R
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent
import jp.rallelix.da.modules.core.resources.R as ResourcesR

class HomeSmallBannersItem(
    private val layout: HomeLayoutContent.SmallBanners,
    private val layoutPattern: String?,
    private val listener: HomeSmallBannerItem.HomeSmallBannerListener
) : Item<GroupieViewHolder>("home_small_banners_${layout.layoutId}".stringHashCode()), DecorationDividerHome {

    /**
     * Resolves size_x1 to pixels from whatever Context get receives.
     */
    private val sizeX1: LazyInstanceHolder<Context, Int> by lazyInstanceHolder { context: Context ->
        context.resources.getDimensionPixelOffset(ResourcesR.dimen.size_x1)
    }
    /**
     * Built with the item, so the cells reflect layout.contents at construction; a changed list
     * needs a new HomeSmallBannersItem.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>().apply {
        addAll(layout.contents.map { HomeSmallBannerItem(layout, it, layoutPattern, listener) })
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        with(RecyclerBinding.bind(viewHolder.itemView)) {
            recyclerView.updateAdapter(groupAdapter)
        }
    }

    /**
     * Configuration runs once per view holder, before the root view is handed to Groupie.
     */
    override fun createViewHolder(itemView: View): GroupieViewHolder {
        val binding = RecyclerBinding.bind(itemView).apply {
            recyclerView.setHorizontal()
            // Every cell, including the last, gets size_x1 of spacing on its right edge only.
            recyclerView.addDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    outRect.set(0, 0, sizeX1.get(root.context), 0)
                }
            })
        }
        return super.createViewHolder(binding.root)
    }

    override fun getLayout() = R.layout.item_home_small_banners
}
