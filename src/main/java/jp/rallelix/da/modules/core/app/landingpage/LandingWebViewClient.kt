/*
 * Forwards WebView page events to the fragment's view model: a page start resets it, a visible
 * commit hides loading, and a finished load passes the page title. Both link-loading overloads
 * send the URI to the fragment's handleOverrideUrlLoading, which decides whether the WebView loads
 * it.
 */
package jp.rallelix.da.modules.core.app.landingpage

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import timber.log.Timber

class LandingWebViewClient(
    private val fragment: LandingPageFragment
) : WebViewClient() {
    override fun onPageCommitVisible(view: WebView?, url: String?) {
        Timber.d("onPageCommitVisible(url=$url)")
        fragment.viewModel.hideLoading()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        Timber.d("onPageFinished(url=$url)")
        fragment.viewModel.onPageLoaded(view?.title)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        Timber.d("onPageStarted(url=$url)")
        fragment.viewModel.reset()
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        Timber.d("shouldOverrideUrlLoading(url=$url)")
        // The String URL is turned into a Uri so this overload and the request overload use the
        // same decision.
        val uri = Uri.parse(url)
        return fragment.handleOverrideUrlLoading(uri)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        Timber.d("shouldOverrideUrlLoading(request?.url=${request?.url})")
        // With no request there is no URI to check, so false lets the WebView load normally.
        val uri = request?.url ?: return false
        return fragment.handleOverrideUrlLoading(uri)
    }
}
