/*
 * Drives the shared loading and error views of a viewer page. loadImage queues a Coil request and
 * maps its start, error and success to showLoading, showError and dismissErrorAndLoading.
 * bindCommons attaches the previous and next tap zones.
 */
package jp.rallelix.da.modules.feature.viewer.item

import android.view.View
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import coil.request.ImageResult
import databinding.ViewerBinding
import jp.rallelix.da.modules.feature.viewer.R
import jp.rallelix.da.modules.feature.viewer.ViewerListeners
import jp.rallelix.da.modules.feature.viewer.ViewerModel

fun ViewerBinding.dismissErrorAndLoading(){
    loading.visibility = View.GONE
    errorGroup.visibility = View.GONE
}

fun ViewerBinding.loadImage(
    imageView: ImageView,
    imageUrl: String,
    onReload: () -> Unit
) {
    // The message is resolved once, before the request starts. onReload is handed to the retry
    // button, so the caller decides how to try again.
    val errorMessage = root.context.getString(R.string.viewer_error_message)
    val context = imageView.context
    val imageLoader = Coil.imageLoader(context)
    val request = ImageRequest.Builder(context).data(imageUrl).target(imageView)
        .apply {
            listener(object: ImageRequest.Listener{
                // A cancelled request leaves the loading or error views as they were.
                override fun onCancel(request: ImageRequest) {
                }
                override fun onError(request: ImageRequest, throwable: Throwable) {
                    showError(errorMessage, onReload)
                }
                override fun onStart(request: ImageRequest) {
                    showLoading()
                }
                override fun onSuccess(request: ImageRequest, metadata: ImageResult.Metadata) {
                    dismissErrorAndLoading()
                }
            })
        }
        .build()
    // Returns at once, and the listener updates the views later as the request moves on.
    imageLoader.enqueue(request)
}

fun ViewerBinding.bindCommons(model: ViewerModel, position: Int, listeners: ViewerListeners){
    val episode = model.episodeData().episode
    tapViewNext.setOnClickListener { listeners.onTapNext(episode, position) }
    tapViewPrevious.setOnClickListener { listeners.onTapPrevious(episode, position) }
}

fun ViewerBinding.showError(
    message: String,
    onReload: () -> Unit
) {
    loading.visibility = View.GONE
    errorGroup.visibility = View.VISIBLE
    errorText.text = message
    // Replaces any earlier retry handler, and switches back to loading before onReload runs.
    errorButton.setOnClickListener {
        showLoading()
        onReload()
    }
}

fun ViewerBinding.showLoading() {
    errorGroup.visibility = View.GONE
    loading.visibility = View.VISIBLE
}
