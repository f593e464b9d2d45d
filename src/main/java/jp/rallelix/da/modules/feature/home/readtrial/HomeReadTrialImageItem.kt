/*
 * Shows one trial-reading page image and recovers from HTTP 403 image errors. bind starts a Coil
 * load and wires the reload button. On a 403 the request listener shows the spinner and asks for a
 * refetch, whose content comes back through reloadPage into notifyChanged. There the page's new
 * URL replaces imageUrl and the row rebinds and loads again, unless the image already loaded or
 * the URL is unchanged.
 */
package jp.rallelix.da.modules.feature.home.readtrial

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.util.CoilUtils
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.HomeReadTrialImageBinding
import design.R
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import jp.rallelix.da.modules.action.core.error.getHttpErrorCode
import jp.rallelix.da.modules.core.extensions.lazyInstance
import jp.rallelix.da.modules.core.extensions.stableId
import jp.rallelix.da.modules.core.extensions.toGone
import jp.rallelix.da.modules.core.extensions.toVisible
import jp.rallelix.da.modules.feature.home.HomeLayoutIds
import jp.rallelix.da.modules.model.palcy.EpisodeContent
import jp.rallelix.da.modules.model.palcy.EpisodePage
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent

data class HomeReadTrialImageItem(
    private val layout: HomeLayoutContent.Layout,
    private val page: EpisodePage,
    private val listener: ImageListener,
) : Item<GroupieViewHolder>(
    stableId("home_read_trial_image_${layout.layoutId}_${page.position}")
) {
    /**
     * Set to true only by onSuccess; while it is true, notifyChanged returns early for every
     * payload, so a loaded page is never rebound.
     */
    private val imageLoaded = AtomicBoolean(false)
    /**
     * Counts failed requests since the last manual reload and caps the automatic 403 recovery.
     */
    private val reloadCounter = AtomicInteger(0)
    /**
     * Starts as the page's own URL and is replaced by notifyChanged when a refetched episode maps
     * a different URL to this page.
     */
    private val imageUrl = AtomicReference(page.imageUrl)
    private val primaryColor by lazyInstance<Context, Int> {
        ContextCompat.getColor(it, R.color.palcy_design_orange)
    }
    private val progressDrawable by lazyInstance<Context, CircularProgressDrawable> {
        CircularProgressDrawable(it).apply {
            strokeWidth = 12f
            centerRadius = 36f
            setColorSchemeColors(primaryColor.get(it))
            start()
        }
    }

    private fun load(binding: HomeReadTrialImageBinding) {
        val imageView = binding.homeReadTrialImageView
        val loader = Coil.imageLoader(imageView.context)
        val request = ImageRequest.Builder(imageView.context)
            .data(imageUrl.get())
            .target(imageView)
            .placeholder(progressDrawable.get(binding.root.context))
            .listener(object : ImageRequest.Listener {
                override fun onCancel(request: ImageRequest) {
                    // do nothing
                }

                override fun onStart(request: ImageRequest) {
                    // Cleared at each start so a rebind after a refetch is not treated as loaded,
                    // and any earlier error panel is hidden.
                    imageLoaded.set(false)
                    binding.homeReadTrialImageErrorLayout.toGone()
                }

                override fun onError(request: ImageRequest, result: ErrorResult) {
                    // On HTTP 403 (at most 5 times) show the progress drawable and ask the listener to reload the page
                    if (reloadCounter.getAndIncrement() < 5 && result.throwable.getHttpErrorCode() == 403) {
                        // A request whose data is the spinner drawable puts the spinner in place
                        // of the failed image while the refetch runs.
                        with(binding.homeReadTrialImageView) {
                            Coil.imageLoader(context).enqueue(
                                ImageRequest.Builder(context)
                                    .data(progressDrawable.get(binding.root.context))
                                    .target(this)
                                    .build()
                            )
                        }
                        // The refetch result reaches this item through
                        // HomeReadTrialItem.reloadEpisode and reloadPage.
                        listener.tapReadTrialPageReload(layout)
                    } else {
                        binding.homeReadTrialImageErrorLayout.toVisible()
                    }
                }

                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    imageLoaded.set(true)
                }
            })
            .build()
        loader.enqueue(request)
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val viewBinding = HomeReadTrialImageBinding.bind(viewHolder.itemView)
        load(viewBinding)
        // A manual reload resets the counter, so the budget of five recoveries starts over.
        viewBinding.homeReadTrialImageReloadButton.setOnClickListener {
            imageLoaded.set(false)
            reloadCounter.set(0)
            load(viewBinding)
        }
    }

    override fun getLayout(): Int {
        return HomeLayoutIds.READ_TRIAL_IMAGE
    }

    override fun notifyChanged(payload: Any?) {
        if (imageLoaded.get()) return
        if (payload is EpisodeContent) {
            // Looked up by this page's position; the row rebinds, and so reloads, only when this
            // entry differs from the URL it last used.
            val newImageUrl = payload.mappedImageUrls[page.position]
            if (newImageUrl == imageUrl.get()) return
            imageUrl.set(newImageUrl)
        }
        super.notifyChanged(payload)
    }

    fun reloadPage(content: EpisodeContent) {
        notifyChanged(content)
    }

    override fun unbind(holder: GroupieViewHolder) {
        // Cancels any request still targeting this view, so a recycled view does not receive this
        // page's image.
        CoilUtils.dispose(HomeReadTrialImageBinding.bind(holder.itemView).homeReadTrialImageView)
        super.unbind(holder)
    }

    interface ImageListener {
        fun tapReadTrialPageReload(layout: HomeLayoutContent.Layout)
    }
}
