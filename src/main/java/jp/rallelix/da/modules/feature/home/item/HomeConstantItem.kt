/*
 * Binds a fixed home navigation block of four rows (horoscope, mission, gift box and stamp rally)
 * into a Groupie list item. Each row's icon is loaded with Coil, and every row tap goes through
 * TapListener with that row's NavigationType and the layout pattern. Only the gift box row depends
 * on changing state. giftsStats is replaced through notifyChanged with a GiftsStats payload, which
 * triggers a rebind only when the gift state differs. unbind cancels pending icon loads on all
 * four rows, and the stamp rally row hides itself when its content fields are missing.
 */
package jp.rallelix.da.modules.feature.home.item

import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import coil.Coil
import coil.request.ImageRequest
import coil.util.CoilUtils
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import feature.home.binding.HomeSectionBinding
import app.extensions.dpToPx
import app.extensions.stringHashCode
import app.gifts.GiftsStats
import jp.rallelix.da.modules.feature.home.DecorationDividerHome
import jp.rallelix.da.modules.feature.home.R
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent

/**
 * The item id is hashed from layoutId, so the same layout keeps the same stable id across list
 * updates; giftsStats is a var because notifyChanged replaces it.
 */
data class HomeConstantItem(
    private val layout: HomeLayoutContent.NavigationContent,
    private var giftsStats: GiftsStats?,
    private val layoutPattern: String?,
    private val listener: TapListener
) : Item<GroupieViewHolder>("home_constant_${layout.layoutId}".stringHashCode()), DecorationDividerHome {

    /**
     * Each call carries this item's layout, the tapped row's type and the layout pattern, which
     * may be null.
     */
    interface TapListener {
        fun tapNavigation(
            layout: HomeLayoutContent.NavigationContent,
            type: HomeLayoutContent.NavigationContent.NavigationType,
            layoutPattern: String?
        )
    }

    override fun getLayout(): Int {
        return R.layout.item_home_constant
    }

    /**
     * Every bind re-sets all four icons and click listeners, so a recycled view never keeps
     * handlers or images from a previous item; the gift box row reads the current giftsStats.
     */
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val viewBinding = HomeSectionBinding.bind(viewHolder.itemView)
        bindMissionLayout(viewBinding)
        bindHoroscopeLayout(viewBinding)
        bindGiftboxLayout(viewBinding, giftsStats)
        bindStamprallyLayout(viewBinding)
    }

    /**
     * The mission entry is bound into the secondRow view.
     */
    private fun bindMissionLayout(viewBinding: HomeSectionBinding) {
        Coil.imageLoader(viewBinding.secondRow.iconImageView.context).enqueue(
            ImageRequest.Builder(viewBinding.secondRow.iconImageView.context)
                .data(jp.rallelix.da.modules.core.resources.R.drawable.ic_mission)
                .target(viewBinding.secondRow.iconImageView)
                .build()
        )
        viewBinding.secondRow.titleTextView.text = viewBinding.root.context.getString(jp.rallelix.da.modules.core.resources.R.string.home_mission_title)

        viewBinding.secondRow.root.setOnClickListener {
            listener.tapNavigation(this.layout, HomeLayoutContent.NavigationContent.NavigationType.MISSION, layoutPattern)
        }
    }

    /**
     * The horoscope entry is bound into the firstRow view.
     */
    private fun bindHoroscopeLayout(viewBinding: HomeSectionBinding) {
        Coil.imageLoader(viewBinding.firstRow.iconImageView.context).enqueue(
            ImageRequest.Builder(viewBinding.firstRow.iconImageView.context)
                .data(jp.rallelix.da.modules.core.resources.R.drawable.ic_horoscope)
                .target(viewBinding.firstRow.iconImageView)
                .build()
        )
        viewBinding.firstRow.titleTextView.text = viewBinding.root.context.getString(jp.rallelix.da.modules.core.resources.R.string.home_horoscope_title)

        viewBinding.firstRow.root.setOnClickListener {
            listener.tapNavigation(this.layout, HomeLayoutContent.NavigationContent.NavigationType.HOROSCOPE, layoutPattern)
        }
    }

    /**
     * The active icon and count badge need stats present, receiving enabled and at least one
     * receivable gift; null stats, disabled receiving or a zero count fall back to the plain icon
     * with the badge removed from layout.
     */
    private fun bindGiftboxLayout(viewBinding: HomeSectionBinding, giftStats: GiftsStats?) {
        if (giftStats != null && giftStats.canReceiveGifts && giftStats.receivableGiftCount > 0) {
            Coil.imageLoader(viewBinding.header.iconImageView.context).enqueue(
                ImageRequest.Builder(viewBinding.header.iconImageView.context)
                    .data(R.drawable.ic_giftbox_active)
                    .target(viewBinding.header.iconImageView)
                    .build()
            )
            viewBinding.header.badgeTextView.isVisible = true
            // Counts above 99 are shown as a fixed overflow label in a wider badge
            if (giftStats.receivableGiftCount > 99) {
                viewBinding.header.badgeTextView.text = viewBinding.root.context.getString(jp.rallelix.da.modules.core.resources.R.string.home_gift_count_overflow)
                viewBinding.header.badgeTextView.width = 28f.dpToPx(viewBinding.root.context).toInt()
            } else {
                // For example, 5 receivable gifts show "5" in a 22 dp badge, while 150 takes the
                // overflow branch with a 28 dp badge; dpToPx is truncated to whole pixels.
                viewBinding.header.badgeTextView.text = giftStats.receivableGiftCount.toString()
                viewBinding.header.badgeTextView.width = 22f.dpToPx(viewBinding.root.context).toInt()
            }
        } else {
            Coil.imageLoader(viewBinding.header.iconImageView.context).enqueue(
                ImageRequest.Builder(viewBinding.header.iconImageView.context)
                    .data(jp.rallelix.da.modules.core.resources.R.drawable.ic_giftbox)
                    .target(viewBinding.header.iconImageView)
                    .build()
            )
            viewBinding.header.badgeTextView.isGone = true
        }
        // The tap handler is set in both branches, so the gift box stays tappable even with
        // nothing to receive.
        viewBinding.header.root.setOnClickListener {
            listener.tapNavigation(this.layout, HomeLayoutContent.NavigationContent.NavigationType.GIFTBOX, layoutPattern)
        }
    }

    /**
     * The row appears only when both stamprallyBalloonStr and stamprallySheetId are non-null; the
     * sheet id is used here only as a presence check, while the balloon string fills the label.
     */
    private fun bindStamprallyLayout(viewBinding: HomeSectionBinding) {
        val buttup = layout.contents.stamprallyBalloonStr
        val stamprally = layout.contents.stamprallySheetId
        if (buttup != null && stamprally != null) {
            viewBinding.item.root.isVisible = true
            viewBinding.item.root.setOnClickListener {
                listener.tapNavigation(this.layout, HomeLayoutContent.NavigationContent.NavigationType.STAMPRALLY, layoutPattern)
            }
            viewBinding.item.labelTextView.isVisible = true
            viewBinding.item.labelTextView.text = buttup
            Coil.imageLoader(viewBinding.item.iconImageView.context).enqueue(
                ImageRequest.Builder(viewBinding.item.iconImageView.context)
                    .data(R.drawable.ic_stamprally)
                    .target(viewBinding.item.iconImageView)
                    .build()
            )
            viewBinding.item.subtitleTextView.text = viewBinding.root.context.getString(jp.rallelix.da.modules.core.resources.R.string.home_stamprally_title)
        } else {
            // The hidden branch also clears the label, the pending icon load and the subtitle, so
            // a recycled view that earlier showed a stamp rally keeps no stale content.
            viewBinding.item.root.isVisible = false
            viewBinding.item.labelTextView.isInvisible = true
            CoilUtils.dispose(viewBinding.item.iconImageView)
            viewBinding.item.subtitleTextView.text = null
        }
    }

    /**
     * Cancels in-flight icon requests on all four rows before recycling, so a late image can't
     * land in a view that is now bound to another item.
     */
    override fun unbind(holder: GroupieViewHolder) {
        val viewBinding = HomeSectionBinding.bind(holder.itemView)
        CoilUtils.dispose(viewBinding.secondRow.iconImageView)
        CoilUtils.dispose(viewBinding.firstRow.iconImageView)
        CoilUtils.dispose(viewBinding.header.iconImageView)
        CoilUtils.dispose(viewBinding.item.iconImageView)
        super.unbind(holder)
    }

    /**
     * Only GiftsStats payloads are handled; any other payload, including null, is ignored and
     * super isn't called. Example: stored (true, 3) with payload (true, 3) returns early, while
     * payload (true, 4) is stored and the no-argument notifyChanged asks for a rebind. With no
     * stats stored yet, both comparisons against null fail, so the first payload always rebinds.
     */
    override fun notifyChanged(payload: Any?) {
        when (payload) {
            is GiftsStats -> {
                // Rebind only when the gift state actually changed
                if (giftsStats?.canReceiveGifts == payload.canReceiveGifts &&
                    giftsStats?.receivableGiftCount == payload.receivableGiftCount
                ) {
                    return
                }
                this.giftsStats = payload
                notifyChanged()
            }
        }
    }
}
