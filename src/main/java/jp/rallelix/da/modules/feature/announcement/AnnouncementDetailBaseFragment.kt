/*
 * Shows one announcement's content in a WebView, leaving subclasses to supply the toolbar title,
 * the screen type, how the announcement is loaded and what to do when a link is tapped.
 * onViewCreated sets up the toolbar, observes the view model's announcement state, and then calls
 * loadAnnouncement. Each state shows exactly one of the web view, the progress indicator or the
 * error group. Once a state carries a model, a WebViewClient is installed and the content URL is
 * loaded. Links tapped in the page pass through handleOverrideUrlLoading, which reports the tap
 * and then hands the URL to the app's navigation.
 */
package jp.rallelix.da.modules.feature.announcement

import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.extensions.viewBinding
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyLayoutFragment
import jp.rallelix.da.modules.feature.announcement.databinding.FragmentAnnouncementDetailBinding
import jp.rallelix.da.modules.model.palcy.Announcement
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AnnouncementDetailBaseFragment : PalcyLayoutFragment(R.layout.fragment_announcement_detail) {
    protected val viewModel: AnnouncementViewModel by viewModel()

    abstract val toolbarTitle: String

    private val binding by viewBinding(FragmentAnnouncementDetailBinding::bind)

    private fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            /**
             * This older string overload and the request overload below both feed the same
             * handler, so links are routed the same way whichever one the WebView calls.
             */
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return handleOverrideUrlLoading(Uri.parse(url))
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return handleOverrideUrlLoading(request?.url)
            }
        }
    }

    // Links tapped inside the announcement are routed through the app's navigation once the announcement is loaded.
    private fun handleOverrideUrlLoading(uri: Uri?): Boolean {
        // A null URI returns false, which lets the WebView load it itself.
        val url = uri?.toString() ?: return false
        // If no announcement has loaded yet, the chain yields null and the method returns false,
        // so the WebView follows the link normally; otherwise the tap is reported before
        // navigating.
        viewModel.announcementState.value?.model?.also {
            tapAnnouncementDetailLink(it, url)
        }?.let {
            // A true result stops the WebView from loading the URL; false lets it open in place.
            return requireActivity().navigate(url, findNavController())
        }
        return false
    }

    abstract fun loadAnnouncement()

    abstract fun tapAnnouncementDetailLink(announcement: Announcement, url: String)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.apply {
            setNavigationIcon(jp.rallelix.da.modules.core.resources.R.drawable.ic_arrow_back)
            setNavigationOnClickListener {
                // The toolbar's back arrow first steps back through the page history and only
                // leaves the screen when there is none.
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                } else {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
            title = toolbarTitle
        }
        viewModel.announcementState.observe(viewLifecycleOwner) {
            binding.webView.isVisible = it is DataState.Success
            binding.progress.isVisible = it is DataState.Loading
            binding.errorGroup.isVisible = it is DataState.Error

            if (it is DataState.Error) {
                binding.message.text = it.error.message
                // The error group's button retries by calling loadAnnouncement again.
                binding.closeButton.setOnClickListener { loadAnnouncement() }
            }
            binding.webView.apply {
                // Every emission that carries a model installs a new client and reloads
                // contentUrl, so repeated emissions restart the page.
                it.model?.also { announcement ->
                    webViewClient = createWebViewClient()
                    loadUrl(announcement.contentUrl)
                    // The hardware back key also steps back through page history before the
                    // fragment handles it.
                    setOnKeyListener { _, keyCode, _ ->
                        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
                            goBack()
                            true
                        } else {
                            false
                        }
                    }
                }
            }
        }
        // The load starts only after the observer is registered.
        loadAnnouncement()
    }

    abstract override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
}
