/*
 * Shows one home-screen image banner as a Groupie list item. bind sets the image view's size from
 * the banner's ratio, queues a Coil load that shows a placeholder, sends taps to the listener and
 * reports an impression. If the load fails, the error callback resizes the view with a fixed
 * placeholder ratio; on large layouts this also switches the view to a percentage of the parent's
 * width. unbind disposes the view's request so a recycled view does not receive this item's image.
 */
package jp.rallelix.da.modules.feature.home.item

import androidx.constraintlayout.widget.ConstraintSet
import app.extensions.stringHashCode
import app.home.model.Banner
import coil.imageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.util.CoilUtils
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import feature.home.binding.HomeImageBinding
import jp.rallelix.da.modules.core.compose.AppThemeProvider
import jp.rallelix.da.modules.core.compose.LayoutSizeType
import jp.rallelix.da.modules.core.resources.R as CoreR
import jp.rallelix.da.modules.feature.home.DecorationDividerHome
import jp.rallelix.da.modules.feature.home.R
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent

/**
 * The item id is hashed from both the layout id and the banner id, so the same banner placed in
 * two layouts yields two different ids.
 */
data class HomeImageItem(
    private val layout: HomeLayoutContent.ImageBanners,
    private val banner: Banner,
    private val layoutPattern: String?,
    private val listener: Listener,
) : Item<GroupieViewHolder>(
    ("home_image_" + layout.layoutId + "_" + banner.id).stringHashCode()
), DecorationDividerHome {

    interface Listener {
        fun tapImageBanner(
            layout: HomeLayoutContent.ImageBanners,
            banner: Banner,
            layoutPattern: String?
        )

        fun impImageBanner(
            layout: HomeLayoutContent.ImageBanners,
            banner: Banner,
            layoutPattern: String?
        )
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = HomeImageBinding.bind(viewHolder.itemView)

        // The banner's own ratio is applied before the load is queued, so the view holds its final
        // shape while the placeholder is shown.
        updateImageViewSize(binding = binding, ratio = banner.ratio.toRatioString(), isOnError = false)
        val imageView = binding.imageView

        val imageLoader = imageView.context.imageLoader
        val request = ImageRequest.Builder(imageView.context)
            .data(banner.imageUrl)
            .target(imageView)
            .placeholder(CoreR.drawable.placeholder_banner)
            .error(CoreR.drawable.placeholder_banner)
            .listener(object : ImageRequest.Listener {
                override fun onStart(request: ImageRequest) {

                }

                override fun onSuccess(request: ImageRequest, result: SuccessResult) {

                }

                override fun onError(request: ImageRequest, result: ErrorResult) {
                    // This runs asynchronously after bind returns, reusing the captured binding to
                    // give the error drawable its own proportions.
                    updateImageViewSize(binding = binding, ratio = PLACEHOLDER_BANNER_RATIO, isOnError = true)
                }

                override fun onCancel(request: ImageRequest) {

                }
            })
            .build()

        // 画像読み込み
        imageLoader.enqueue(request)

        // クリックリスナ
        binding.imageView.setOnClickListener {
            listener.tapImageBanner(layout, banner, layoutPattern)
        }
        // The impression is sent on every bind, so rebinding the same item after recycling calls
        // impImageBanner again.
        listener.impImageBanner(layout, banner, layoutPattern)
    }

    /**
     * Starts from a clone of the root's current constraints, so only the image view's ratio and
     * size change. On NORMAL layouts only the ratio is replaced.
     */
    private fun updateImageViewSize(binding: HomeImageBinding, ratio: String, isOnError: Boolean) {
        val context = binding.root.context
        val layoutSizeType = AppThemeProvider.layoutSizeType(context)
        with(ConstraintSet()) {
            clone(binding.root)
            setDimensionRatio(binding.imageView.id, ratio)
            when (layoutSizeType) {
                LayoutSizeType.LARGE_PORTRAIT,
                LayoutSizeType.LARGE_LANDSCAPE -> {
                    if (!isOnError) {
                        constrainWidth(binding.imageView.id, ConstraintSet.WRAP_CONTENT)
                        constrainHeight(binding.imageView.id, ConstraintSet.WRAP_CONTENT)
                    } else {
                        constrainWidth(binding.imageView.id, ConstraintSet.MATCH_CONSTRAINT)
                        constrainHeight(binding.imageView.id, ConstraintSet.MATCH_CONSTRAINT)
                        // The placeholder takes 50% of the parent's width in large portrait and
                        // 30% in large landscape; its height follows from the ratio.
                        val multiplier = (if (layoutSizeType == LayoutSizeType.LARGE_PORTRAIT) HALF_MULTIPLIER else REDUCE_MULTIPLIER)
                        constrainPercentWidth(binding.imageView.id, multiplier)
                    }
                }
                LayoutSizeType.NORMAL -> {}
            }
            applyTo(binding.root)
        }
    }

    override fun getLayout(): Int {
        return R.layout.home_image
    }

    override fun unbind(holder: GroupieViewHolder) {
        with(HomeImageBinding.bind(holder.itemView)) {
            // Cancels any request still running for this view, so a late result cannot land in a
            // view that now belongs to another item.
            CoilUtils.dispose(imageView)
        }
        super.unbind(holder)
    }

    companion object {
        private const val HALF_MULTIPLIER: Float = 0.5f
        private const val REDUCE_MULTIPLIER: Float = 0.3f
        /**
         * Used only on load errors, in place of the banner's ratio.
         */
        private const val PLACEHOLDER_BANNER_RATIO: String = "W,315:600"
    }
}
