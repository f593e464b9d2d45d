/*
 * Shows the page named by the url navigation argument in a WebView below a Compose app bar, with a
 * loading overlay driven by the view model's state. The WebView is created once, and a weak
 * reference to it is kept in the view model so a recreated view can reuse it with its page and
 * history. Each time the factory runs, it gets a new LandingWebViewClient bound to this fragment.
 * That client reports page events to the view model and sends link loads through
 * handleOverrideUrlLoading. Back presses only set a flag, and the AndroidView update block
 * consumes that flag.
 */
package jp.rallelix.da.modules.core.app.landingpage

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import java.lang.ref.WeakReference
import jp.rallelix.da.modules.core.compose.AppBar
import jp.rallelix.da.modules.core.compose.AppBarIconButton
import jp.rallelix.da.modules.core.compose.PalcyLoading
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.core.navigation.tryNavigate
import jp.rallelix.da.modules.core.palcy.PalcyFragment
import app.navigation.OtherActivityAction as SupportAction
import app.theme.AppTheme
import timber.log.Timber

class LandingPageFragment : PalcyFragment() {
    private val args by navArgs<LandingPageArgs>()
    internal val viewModel: LandingPageViewModel by viewModels()

    /**
     * Built from args.url on every read, so it always names the page this fragment was opened
     * with.
     */
    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.LandingPage(args.url)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme.wrapContent {
                    val title = viewModel.title.collectAsState()
                    val loading = viewModel.loading.collectAsState()
                    // BackHandler sets this flag and the update block clears it; because update
                    // reads the state, a change makes that block run again.
                    val backPressed = remember { mutableStateOf(false) }
                    Scaffold(topBar = {
                        AppBar(
                            state = rememberScrollState(),
                            title = title.value,
                            content = {
                                AppBarIconButton(
                                    imageVector = Icons.Default.Close,
                                    onClick = { popBackStack() }
                                )
                            }
                        )
                    }) { paddingValues ->
                        Box(modifier = Modifier.padding(paddingValues)) {
                            AndroidView(
                                factory = { context ->
                                    // ViewModelに保持しているWebViewがあれば再利用する
                                    viewModel.webView.get()?.apply {
                                        // The reused WebView still holds a client bound to the
                                        // fragment that created it, so it is rebound to this
                                        // fragment.
                                        webViewClient = createWebViewClient()
                                    } ?: WebView(context).apply {
                                        webViewClient = createWebViewClient()
                                        settings.javaScriptEnabled = true
                                        // Only a new WebView loads the URL; a reused one keeps its
                                        // current page and back history.
                                        loadUrl(args.url)
                                        // A weak reference does not keep the WebView alive; once
                                        // it is collected, the factory builds a new one and
                                        // reloads args.url from the start.
                                        viewModel.webView = WeakReference(this)
                                    }
                                },
                                modifier = Modifier.fillMaxSize(),
                                update = { webView ->
                                    if (backPressed.value) {
                                        // Cleared before acting so a later run of update does not
                                        // repeat the same back step.
                                        backPressed.value = false
                                        // With history A then B, the first back returns to A and
                                        // the second closes the screen.
                                        if (webView.canGoBack()) {
                                            webView.goBack()
                                        } else {
                                            popBackStack()
                                        }
                                    }
                                }
                            )
                            // Drawn after the AndroidView in the Box, so it covers the page until
                            // the view model clears loading.
                            if (loading.value) {
                                PalcyLoading(modifier = Modifier.fillMaxSize())
                            }
                        }
                    }
                    BackHandler { backPressed.value = true }
                }
            }
        }
    }

    /**
     * Returns true when the URL was handled outside the WebView, so the WebView does not load it,
     * and false to let the WebView load it; the checks run in order and the first match wins.
     */
    internal fun handleOverrideUrlLoading(uri: Uri): Boolean {
        Timber.d("handleOverrideUrlLoading(uri=$uri)")

        return if (findNavController().tryNavigate(uri)) {
            true
        } else {
            val segments = uri.pathSegments
            val firstSegment = segments.firstOrNull()

            when {
                uri.scheme == "palcy" -> {
                    // palcyスキームのURLはWebView内で開かず、インテントで処理する
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                    true
                }
                firstSegment == "comics" -> {
                    // comics配下のURLはWebView内で開かず、インテントで処理する
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                    true
                }
                firstSegment == "features" -> {
                    // 上記と同様
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                    true
                }
                uri.host == "palcy.jp" -> {
                    if (firstSegment == "support") {
                        // The support page is not loaded; the support action is dispatched
                        // instead.
                        SupportAction.create(requireActivity()).dispatch()
                        true
                    } else {
                        // それ以外のpalcy.jpのページはWebView内で開く
                        false
                    }
                }
                else -> {
                    // 外部のURLはインテントで開く
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                    // Any other host, including plain http pages, leaves the app through
                    // ACTION_VIEW.
                    true
                }
            }
        }
    }

    private fun createWebViewClient(): LandingWebViewClient = LandingWebViewClient(this)

    /**
     * Shared by the close button and by back when the WebView has no history.
     */
    private fun popBackStack()  {
        findNavController().popBackStack()
    }
}
