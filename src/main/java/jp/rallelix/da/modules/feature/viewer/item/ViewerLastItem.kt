/*
 * Builds the viewer's final page: a toolbar titled with the episode, a nested list, and a bottom
 * area showing either a latest-episode text or a card for the next episode. createViewHolder does
 * one-time setup per view holder (navigation icon, back click, item decoration), while bind
 * applies the state of the current model. The nested adapter is built once for each item instance
 * from the same model and listeners. After the bottom area is laid out, the list gets bottom
 * padding equal to its height so the last rows can scroll clear of it.
 */
package jp.rallelix.da.modules.feature.viewer.item

import android.view.View
import androidx.core.view.doOnLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import binding.JpPxvDaModulesFeatureViewerItemViewerLastBinding
import coil.clear
import coil.load
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.core.extensions.stableIdOf
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.extensions.updateFocusable
import jp.rallelix.da.modules.core.interfaces.ItemDecoration
import jp.rallelix.da.modules.feature.viewer.ViewerColors
import jp.rallelix.da.modules.feature.viewer.ViewerDimens
import jp.rallelix.da.modules.feature.viewer.ViewerDrawables
import jp.rallelix.da.modules.feature.viewer.ViewerIcons
import jp.rallelix.da.modules.feature.viewer.ViewerLayouts
import jp.rallelix.da.modules.feature.viewer.ViewerListeners
import jp.rallelix.da.modules.feature.viewer.ViewerModel
import jp.rallelix.da.modules.model.palcy.PurchaseType
import ticket.TicketIcon

data class ViewerLastItem(
    private val model: ViewerModel,
    private val listeners: ViewerListeners
) : Item<GroupieViewHolder>(stableIdOf("viewer_last")) {

    override fun getLayout(): Int = ViewerLayouts.last

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val viewBinding = JpPxvDaModulesFeatureViewerItemViewerLastBinding.bind(viewHolder.itemView)
        val context = viewBinding.root.context
        viewBinding.toolbar.title = model.buyResult.episode.title
        // The same adapter instance, built at construction, is attached on every bind of this
        // item.
        viewBinding.recycler.updateAdapter(groupieAdapter)
        viewBinding.recycler.updateFocusable(false)

        // The hidden view is made invisible rather than gone, so it still takes up its layout
        // space.
        if (model.buyResult.isLatestEpisode) {
            viewBinding.tvEpisode.isInvisible = true
            viewBinding.latestText.isVisible = true

            // Pad the bottom of the recycler by the view's height once it is laid out
            viewBinding.latestText.doOnLayout {
                // doOnLayout runs at once if the view is already laid out, and otherwise after its
                // next layout, so the height read here is its measured size.
                viewBinding.recycler.setPadding(0, 0, 0, it.height)
            }
        } else {
            viewBinding.tvEpisode.isVisible = true
            viewBinding.latestText.isInvisible = true

            // Pad the bottom of the recycler by the view's height plus the spacing once it is laid out
            viewBinding.nextEpisodeView.doOnLayout {
                // For example, a card 200px tall with an itemSpacing of 16px gives 216px of bottom
                // padding.
                viewBinding.recycler.setPadding(0, 0, 0, it.height + context.resources.getDimensionPixelOffset(ViewerDimens.itemSpacing))
            }
            viewBinding.nextEpisodeThumbnail.load(model.buyResult.nextEpisode?.imageUrl) {
                placeholder(ViewerDrawables.thumbnailPlaceholder)
                error(ViewerDrawables.thumbnailPlaceholder)
            }
            viewBinding.tvNextEpisodeTitle.text = model.buyResult.nextEpisode?.title
            // A null nextEpisode or an unlisted purchase type falls to else. Clearing the label
            // there keeps a recycled view from showing an earlier episode's label.
            when (model.buyResult.nextEpisode?.purchaseType) {
                PurchaseType.COIN -> {
                    viewBinding.nextEpisodeLabel.load(ViewerIcons.coinLabel)
                }
                PurchaseType.TICKET -> {
                    // A ticket episode picks its label from model.ticketIcon. Any value other than
                    // the two named ones uses the generic ticket label.
                    when (model.ticketIcon) {
                        TicketIcon.TICKET_0YEN -> viewBinding.nextEpisodeLabel.load(ViewerDrawables.ticketZeroYenLabel)
                        TicketIcon.TICKET_FREE -> viewBinding.nextEpisodeLabel.load(ViewerDrawables.ticketFreeLabel)
                        else -> viewBinding.nextEpisodeLabel.load(ViewerDrawables.ticketLabel)
                    }
                }
                PurchaseType.FREE -> {
                    viewBinding.nextEpisodeLabel.load(ViewerIcons.freeLabel)
                }
                else -> {
                    viewBinding.nextEpisodeLabel.clear()
                }
            }
            viewBinding.nextEpisode.setOnClickListener {
                // nextEpisode is read again at click time, and a null value makes the tap do
                // nothing.
                val nextEpisode = model.buyResult.nextEpisode ?: return@setOnClickListener
                listeners.onNextEpisodeClick(model, nextEpisode)
            }
        }
    }

    /**
     * The navigation icon, back listener and decoration are set here, not in bind, so rebinding
     * does not add another decoration each time.
     */
    override fun createViewHolder(itemView: View): GroupieViewHolder {
        val viewBinding = JpPxvDaModulesFeatureViewerItemViewerLastBinding.bind(itemView)
        viewBinding.toolbar.setNavigationIcon(ViewerDrawables.navigationIcon)
        viewBinding.toolbar.setNavigationOnClickListener {
            listeners.onBackClick()
        }

        val context = viewBinding.recycler.context
        // The decoration gets the adapter and the same itemSpacing dimension that bind adds to the
        // bottom padding.
        viewBinding.recycler.addItemDecoration(
            ItemDecoration(
                context,
                groupieAdapter,
                ViewerColors.decorationColor,
                ViewerDimens.itemSpacing
            )
        )
        return GroupieViewHolder(viewBinding.root)
    }

    /**
     * This runs during construction, after model and listeners are set. The content row is always
     * added, and the recommendation container is added only when there is at least one recommended
     * comic.
     */
    private val groupieAdapter = GroupieAdapter().apply {
        add(ViewerLastContentItem(model, listeners))
        if (model.buyResult.recommendComics.comics.isNotEmpty()) {
            add(ViewerRecommendComicsContainerItem(model, listeners))
        }
    }
}
