/*
 * Shows a rewards offerwall page in a WebView hosted inside a Compose screen. On entry it asks the
 * view model for the offerwall URL and renders loading, error or success through
 * DeprecatedLoadingUi; on success one remembered WebView loads that URL. The WebViewClient
 * intercepts a close link, which leaves the screen, and open-browser links, which hand their
 * embedded url to an external app. Back presses walk the WebView history, skipping a contact
 * redirect page, before popping the navigation back stack. File inputs on the page are served
 * through an activity result launcher built on FileChooserContract.
 */
package jp.rallelix.da.modules.feature.skyflag

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.net.toUri
import androidx.navigation.fragment.findNavController
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.DeprecatedLoadingUi
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessageWithCode
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.palcy.PalcyFragment
import app.theme.AppTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class SkyflagAppRewardFragment : PalcyFragment() {

    private val viewModel by viewModel<SkyflagAppRewardViewModel>()

    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.SkyflagAppReward

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent { AppTheme.wrapContent { ComposeContent() } }
        }
    }

    @Composable
    private fun ComposeContent() {
        // Remembered so the same WebView, with its page and history, survives recompositions such
        // as a retry after an error.
        val webView = remember { createWebView() }
        // Active even while loading; with nothing loaded the url is null and canGoBack is false,
        // so back simply pops the screen.
        BackHandler { onBackPressed(webView) }
        // Starts as Loading(null) until the LiveData first emits.
        val resourceState by viewModel.result.observeAsState(DataState.Loading(null))
        // Runs once when this content enters composition; the error button repeats the same load.
        LaunchedEffect(Unit) { viewModel.loadSkyflagAppReward() }
        Scaffold(contentWindowInsets = WindowInsets.systemBars) {
            DeprecatedLoadingUi(
                state = resourceState,
                modifier = Modifier.padding(it).fillMaxSize(),
                onErrorButtonClick = { viewModel.loadSkyflagAppReward() },
                errorMessage = { _, error ->
                    error.getHttpErrorMessageWithCode()
                },
                success = { offerwallUrl -> OfferwallWebContent(offerwallUrl, webView) }
            )
        }
    }

    @Composable
    private fun OfferwallWebContent(offerwallUrl: String, webView: WebView) {
        // Holds the callback from the latest chooser request so the launcher result can be
        // delivered to it.
        var filePathCallback by remember { mutableStateOf<ValueCallback<Array<Uri>>?>(null) }
        val launcher = rememberLauncherForActivityResult(FileChooserContract()) { uri ->
            val results: Array<Uri>? = uri?.let { setOf(it).toTypedArray() }
            filePathCallback?.onReceiveValue(results)
        }
        AndroidView(factory = {
            webView.apply {
                // Set inside factory so the client captures this composition's launcher and
                // callback state.
                webChromeClient = object : WebChromeClient() {
                    override fun onShowFileChooser(
                        webView: WebView?,
                        callback: ValueCallback<Array<Uri>>?,
                        fileChooserParams: WebChromeClient.FileChooserParams?
                    ): Boolean {
                        // Without params no chooser intent can be built, so returning false leaves
                        // the request unhandled.
                        fileChooserParams ?: return false
                        // Stored before launching because returning true commits to answering this
                        // callback later.
                        filePathCallback = callback
                        launcher.launch(fileChooserParams)
                        return true
                    }
                }
            }
        }, update = {
            it.loadUrl(offerwallUrl)
        })
    }

    private fun createWebView(): WebView {
        val webView = WebView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest?,
                ): Boolean {
                    // A null request returns false and lets the WebView load it itself.
                    val uri = request?.url ?: return false
                    // The offerwall page asks to close the screen
                    if (uri.toString() == "palcy://webview_close") {
                        popBackStack()
                        return true
                    }
                    val redirectUri = uri.getAdRedirectUri() ?: return false
                    // Returning true afterwards keeps the WebView from also navigating to the
                    // intercepted link.
                    startExternalBrowser(redirectUri)
                    return true
                }
            }
            settings.javaScriptEnabled = true
        }
        return webView
    }

    private fun onBackPressed(webView: WebView) {
        val currentUri = webView.url?.toUri()
        val previousUri = webView.previousHistoryUri
        // Branch order matters: the top page always leaves the screen, even when the WebView still
        // has history behind it.
        when {
            currentUri != null && currentUri.isSkyFlagTopUri() -> popBackStack()
            // Skip the redirect page that led to the contact page
            currentUri != null &&
                currentUri.isSkyFlagContactUri() &&
                previousUri != null &&
                previousUri.isSkyFlagContactRedirectUri() -> webView.goBackOrForward(-2)

            webView.canGoBack() -> webView.goBack()
            else -> popBackStack()
        }
    }

    private fun popBackStack() {
        findNavController().popBackStack()
    }

    private fun startExternalBrowser(uri: Uri) {
        try {
            requireContext().startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
        }
    }

    /**
     * Takes the chooser intent straight from the WebView params and returns only the intent's
     * single data Uri, so any further picks are not read.
     */
    internal class FileChooserContract : ActivityResultContract<WebChromeClient.FileChooserParams, Uri?>() {
        override fun createIntent(context: Context, input: WebChromeClient.FileChooserParams): Intent {
            return input.createIntent()
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
            // A cancelled result or a missing intent both give null.
            return if (resultCode == Activity.RESULT_OK && intent != null) intent.data else null
        }
    }
}

private const val OW_CLOSE_URI = "palcy://webview_close"

fun Uri.getAdRedirectUri(): Uri? {
    val uri = this

    // Prefix match on the whole string, so any path or query after the prefix still counts.
    if (!uri.toString().startsWith("palcy://open/browser")) return null
    // A link without a url parameter gives null and is left to the WebView.
    val queryUrl = uri.getQueryParameter("url") ?: return null
    return Uri.parse(queryUrl)
}

val WebView.previousHistoryUri: Uri?
    get() {
        // Reads a snapshot of the history; currentIndex is 0 on the first page and below 0 when
        // the list is empty, and both give null.
        val webBackForwardList = copyBackForwardList()
        val currentIndex = webBackForwardList.currentIndex
        if (currentIndex <= 0) return null
        val previousItem = webBackForwardList.getItemAtIndex(currentIndex - 1)
        return Uri.parse(previousItem.url)
    }

fun Uri.isSkyFlagTopUri(): Boolean {
    val uri = this
    // Needs an exact path match, so a trailing slash or a subpage does not count as the top page.
    return uri.isSkyFlagUri() && uri.path == "/ad/p/ow/bear"
}

fun Uri.isSkyFlagContactUri(): Boolean {
    val uri = this
    return uri.isSkyFlagUri() && uri.path == "/ad/p/ow/bear/contact"
}

fun Uri.isSkyFlagContactRedirectUri(): Boolean {
    val uri = this
    return uri.isSkyFlagUri() && uri.path == "/ad/p/ow/contact"
}

private fun Uri.isSkyFlagUri(): Boolean {
    val uri = this
    // Accepts exactly these two hosts; other subdomains are not SkyFlag pages here.
    return uri.host == "ow.skyflag.jp" || uri.host == "ow.stg.skyflag.jp"
}
