/*
 * Shows a home banner layout as a horizontally paging carousel inside a Groupie list. The item
 * owns a nested GroupAdapter that holds one HomeBannerImageItem per banner content; it is filled
 * once at construction and attached to the pager on each bind. createViewHolder sets up the pager
 * and its peeking page transform once per view. bind attaches the adapter, the page callback and
 * the background, and unbind removes the callback. Each newly selected page is reported to the
 * listener as a banner impression.
 */
package jp.rallelix.da.modules.feature.home.item

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import feature.home.binding.HomePagerBinding
import app.extensions.stringHashCode
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.home.DecorationDividerHome
import jp.rallelix.da.modules.feature.home.R as HomeR
import jp.rallelix.da.modules.feature.home.banner.BannerItem
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent
import app.groupie.binding.BindingViewHolder

class HomeBannerItem(
    override val lifecycleOwner: LifecycleOwner,
    private val homeBannerLayout: HomeLayoutContent.Banner,
    private val layoutPattern: String?,
    private val listener: HomeBannerImageItem.Listener,
    private val itemId: Long = "home_banner_${homeBannerLayout.layoutId}".stringHashCode()
) : BannerItem<GroupieViewHolder>(), DecorationDividerHome {

    override fun getLayout(): Int = HomeR.layout.home_pager

    override val delayMills: Long
        get() = 4000L

    override val contentsSize: Int
        get() = homeBannerLayout.contents.size

    private val groupAdapter: GroupAdapter<GroupieViewHolder> = GroupAdapter()

    init {
        // The index is passed through so each image item knows its position in the carousel.
        groupAdapter.addAll(homeBannerLayout.contents.mapIndexed { index, banner ->
            HomeBannerImageItem(homeBannerLayout, banner, index, layoutPattern, listener)
        })
    }

    /**
     * A single instance per item, so unbind removes exactly the callback that bind registered.
     */
    private val callback = BannerPageChangeCallback()

    override fun getId(): Long = itemId

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        HomePagerBinding.bind(viewHolder.itemView).run {
            viewPager.adapter = groupAdapter
            viewPager.registerOnPageChangeCallback(callback)
            root.setBackgroundColor(
                homeBannerLayout.backgroundColor?.let {
                    // A malformed colour string makes parseColor throw; a null colour falls back
                    // to the default background.
                    Color.parseColor(it)
                } ?: ContextCompat.getColor(root.context, R.color.background_default)
            )
        }
        super.bind(viewHolder, position)
    }

    override fun unbind(holder: GroupieViewHolder) {
        HomePagerBinding.bind(holder.itemView).viewPager.unregisterOnPageChangeCallback(callback)
        super.unbind(holder)
    }

    override fun createViewHolder(itemView: View): GroupieViewHolder {
        return BindingViewHolder(HomePagerBinding.bind(itemView).apply {
            // Keeps two pages laid out on each side, so the neighbours that peek in are already
            // rendered.
            viewPager.offscreenPageLimit = 2
            viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            val pageMarginPx = root.context.resources.getDimensionPixelOffset(R.dimen.size_x1)
            val pageOffsetPx = root.context.resources.getDimensionPixelOffset(R.dimen.size_x2)
            // Shift each page so that the neighbouring pages peek in at the sides
            viewPager.setPageTransformer { page, position ->
                val myOffset = position * -(2 * pageOffsetPx + pageMarginPx).toFloat()
                // With size_x1 = 8px and size_x2 = 16px the factor is 40px, so the page one step
                // to the right is pulled 40px left and the page one step to the left is pushed
                // 40px right.
                page.translationX = myOffset
            }
        })
    }

    override fun getViewPager2(viewHolder: GroupieViewHolder): ViewPager2 {
        return HomePagerBinding.bind(viewHolder.itemView).viewPager
    }

    private inner class BannerPageChangeCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // getOrNull skips positions outside contents, so no impression is sent for them.
            homeBannerLayout.contents.getOrNull(position)?.let {
                listener.impGeneralBanner(homeBannerLayout, it, position, layoutPattern)
            }
        }
    }
}
