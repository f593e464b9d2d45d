/*
 * Shows one episode page image in the viewer, moving between a loading state and an error state as
 * the image loads. Taps on the buy button, the error view or the photo go to the viewer listener.
 * A change notification with an EpisodeBuyResult payload swaps in that result and its matching
 * page before the rebind. Unbind detaches the error and photo listeners and clears the image.
 */
package jp.rallelix.da.modules.feature.viewer.item

import coil.clear
import coil.load
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.feature.viewer.ViewerLayouts
import jp.rallelix.da.modules.feature.viewer.ViewerListener
import jp.rallelix.da.modules.model.palcy.EpisodeBuyResult
import jp.rallelix.da.modules.model.palcy.EpisodePage
import kf.ViewerItemBinding
import oc.StableIds
import oc.hide
import oc.show

data class ViewerItem(
    private var buyResult: EpisodeBuyResult,
    private var episodePage: EpisodePage,
    private val listeners: ViewerListener
) : Item<GroupieViewHolder>() {

    /**
     * The id is read from the current page position on each call, so it follows episodePage after
     * notifyChanged replaces it.
     */
    override fun getId(): Long = StableIds.id("viewer_item_${episodePage.position}")

    override fun getLayout(): Int = ViewerLayouts.viewerItem

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = ViewerItemBinding.bind(viewHolder.itemView)
        // Every bind starts in the loading state; the load callbacks below switch it to the loaded
        // image or the error view.
        binding.loading.show()
        binding.loadingFrame.show()
        binding.error.hide()
        binding.errorFrame.hide()
        binding.buyButton.setOnClickListener {
            listeners.onBuyClick(buyResult)
            // After the listener is told about the buy, the view goes back to loading until a
            // later load callback or bind changes it.
            binding.loading.show()
            binding.loadingFrame.show()
            binding.error.hide()
            binding.errorFrame.hide()
        }
        binding.error.setOnClickListener {
            listeners.onRetry()
        }
        binding.photo.setOnPhotoTapListener { _, _, _ ->
            listeners.onRetry()
        }
        binding.photo.load(episodePage.imageUrl) {
            listener(
                onStart = {},
                onCancel = {},
                onError = { _, _ ->
                    binding.loading.hide()
                    binding.loadingFrame.hide()
                    binding.error.show()
                    binding.errorFrame.show()
                },
                onSuccess = { _, _ ->
                    binding.loading.hide()
                    binding.loadingFrame.hide()
                    binding.error.hide()
                    binding.errorFrame.hide()
                }
            )
        }
    }

    override fun notifyChanged(payload: Any?) {
        if (payload is EpisodeBuyResult) {
            buyResult = payload
            // find is given the new result's pages; when it returns null, the old page is kept.
            episodePage.find(payload.pages)?.let { episodePage = it }
        }
        super.notifyChanged(payload)
    }

    override fun unbind(holder: GroupieViewHolder) {
        val binding = ViewerItemBinding.bind(holder.itemView)
        binding.error.setOnClickListener(null)
        binding.photo.setOnPhotoTapListener(null)
        // Clearing cancels any pending image request, so its callbacks no longer touch a view that
        // is being recycled.
        binding.photo.clear()
        super.unbind(holder)
    }
}
