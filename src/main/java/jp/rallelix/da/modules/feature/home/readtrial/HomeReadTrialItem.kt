/*
 * Hosts a horizontal ViewPager2 of trial-reading page images followed by a footer. All of them are
 * built once in init into one adapter that outlives rebinding. bind attaches that adapter,
 * restores the saved page and registers the impression callback; unbind saves the current page and
 * removes the callback. An EpisodeContent passed to reloadEpisode goes to every page item instead
 * of rebinding this row.
 */
package jp.rallelix.da.modules.feature.home.readtrial

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.HomeReadTrialBinding
import design.R
import jp.rallelix.da.modules.core.extensions.stableId
import jp.rallelix.da.modules.feature.home.HomeLayoutIds
import jp.rallelix.da.modules.model.palcy.EpisodeContent
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent

data class HomeReadTrialItem(
    private val layout: HomeLayoutContent.Layout,
    private val layoutPattern: String?,
    private val listener: ReadTrialListener,
) : Item<GroupieViewHolder>(
    stableId("home_read_trial")
) {
    /**
     * One item per page, in content order, kept so that notifyChanged can reach them; the footer
     * exists only inside the adapter.
     */
    private val pageItems: List<HomeReadTrialImageItem>
    private val itemAdapter: GroupAdapter<GroupieViewHolder>

    /**
     * Pager position saved in unbind and restored in bind, so a recycled row reopens on the same
     * page.
     */
    private var lastItem = 0
    private var onPageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    init {
        pageItems = layout.content().pages.map { page -> HomeReadTrialImageItem(layout, page, listener) }
        itemAdapter = GroupAdapter<GroupieViewHolder>().apply {
            addAll(pageItems)
            add(HomeReadTrialFooterItem(layout, layoutPattern, listener))
        }
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val viewBinding = HomeReadTrialBinding.bind(viewHolder.itemView)
        viewBinding.pager.adapter = itemAdapter
        // Jumps without animation; the adapter is set first so that the saved position is in
        // range.
        viewBinding.pager.setCurrentItem(lastItem, false)
        // Removes the previous callback first so that repeated binds do not stack impression
        // callbacks on the pager.
        onPageChangeCallback?.let(viewBinding.pager::unregisterOnPageChangeCallback)
        onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                listener.impReadTrialPage(layout, position, layoutPattern)
            }
        }.also(viewBinding.pager::registerOnPageChangeCallback)
        (layout.backgroundColor?.let(Color::parseColor)
            ?: ContextCompat.getColor(viewBinding.root.context, R.color.palcy_design_white))
            .let(viewBinding.root::setBackgroundColor)
    }

    override fun createViewHolder(itemView: View): GroupieViewHolder {
        val binding = HomeReadTrialBinding.bind(itemView)
        binding.pager.apply {
            // Keeps two pages on each side laid out, so neighbouring cards are ready before they
            // scroll into view.
            offscreenPageLimit = 2
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            val widthDifference =
                binding.root.context.resources.getDimensionPixelOffset(R.dimen.default_margin_size)

            val cardDistance =
                binding.root.context.resources.getDimensionPixelOffset(R.dimen.home_layout_horizontal_spacing)

            setPageTransformer { page, position ->
                val translation = 2 * cardDistance + widthDifference
                // The double negation gives position * translation. For example, cardDistance 16
                // px and widthDifference 8 px make 40 px, so the page at position 1 shifts 40 px
                // right and the page at -1 shifts 40 px left.
                page.translationX = -(position * -translation)
            }
        }
        return super.createViewHolder(binding.root)
    }

    override fun getLayout(): Int {
        return HomeLayoutIds.READ_TRIAL
    }

    override fun notifyChanged(payload: Any?) {
        if (payload is EpisodeContent) {
            // Each page item decides for itself whether to rebind, while this row keeps its pager
            // and current page.
            pageItems.forEach { pageItem ->
                pageItem.reloadPage(payload)
            }
        } else {
            super.notifyChanged(payload)
        }
    }

    fun reloadEpisode(content: EpisodeContent) {
        notifyChanged(content)
    }

    override fun unbind(holder: GroupieViewHolder) {
        val binding = HomeReadTrialBinding.bind(holder.itemView)
        lastItem = binding.pager.currentItem
        onPageChangeCallback?.let(binding.pager::unregisterOnPageChangeCallback)
        super.unbind(holder)
    }

    interface ReadTrialListener : HomeReadTrialFooterItem.FooterListener,
        HomeReadTrialImageItem.ImageListener,
        HomeReadTrialMoreItem.MoreListener {
        fun impReadTrialPage(layout: HomeLayoutContent.Layout, position: Int, layoutPattern: String?)
    }

}
