/*
 * Shows a reward page in a WebView whose URL comes from RewardViewModel. onViewCreated wires the
 * back, forward and retry buttons and the WebViewClient, starts observing the view model's state
 * and then requests the URL. Each state shows exactly one of the progress indicator, the success
 * group (whose WebView loads the URL) or the error group with a message. Every finished page load
 * runs updateButtonStatus, which keeps the toolbar buttons and the system back handling in step
 * with the WebView history.
 */
package jp.rallelix.da.modules.feature.careward

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import app.extensions.viewBinding
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessageWithCode
import jp.rallelix.da.modules.core.extensions.toGone
import jp.rallelix.da.modules.core.extensions.toVisible
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.palcy.PalcyLayoutFragment
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.careward.databinding.FragmentCaRewardBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * CAリワード
 */
class CARewardFragment : PalcyLayoutFragment(jp.rallelix.da.modules.feature.careward.R.layout.fragment_ca_reward), PalcyScreenTypeProvider {

    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.CAReward

    private val binding: FragmentCaRewardBinding by viewBinding(FragmentCaRewardBinding::bind)
    private val viewModel: RewardViewModel by viewModel()

    /**
     * WebView上でのバックボタンを有効にするための設定
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(false) {
        // Runs only while enabled, which updateButtonStatus ties to canGoBack; while disabled the
        // dispatcher skips it, so back on the first page leaves the screen as usual.
        override fun handleOnBackPressed() {
            with(binding) {
                if (webView.canGoBack()) {
                    webView.goBack()
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reset on every view creation because this field outlives the view; it stays off until a
        // loaded page has history to return to.
        onBackPressedCallback.isEnabled = false
        // Bound to viewLifecycleOwner, so the dispatcher removes the callback when the view is
        // destroyed and a recreated view does not stack a second registration.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)

        with(binding) {
            backButton.setOnClickListener {
                webView.goBack()
            }
            forwardButton.setOnClickListener {
                webView.goForward()
            }

            webView.webViewClient = object : WebViewClient() {
                // Ad click links are opened outside the WebView
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    val url = request?.url?.toString()
                    // A substring match anywhere in the URL; returning true cancels the load in
                    // the WebView and hands the URL to whichever app handles ACTION_VIEW.
                    if (url?.contains("ad.mobadme.jp/cl") == true || url?.contains("mobadme.jp/cl") == true) {
                        startActivity(Intent(Intent.ACTION_VIEW, request?.url))
                        return true
                    }
                    // Every other URL loads inside the WebView and becomes part of its history.
                    return false
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    view?.let {
                        // Also runs after goBack and goForward, so the buttons reflect the history
                        // after every navigation.
                        updateButtonStatus(it)
                    }
                }
            }
            webView.settings.javaScriptEnabled = true

            retryButton.setOnClickListener {
                viewModel.loadRewardUrl()
            }
        }

        // LiveData replays the latest state to a new observer, so a recreated view with a Success
        // state loads the last URL again.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is DataState.Loading -> {
                    binding.successGroup.toGone()
                    binding.progress.toVisible()
                    binding.errorGroup.toGone()
                }
                is DataState.Success -> {
                    binding.successGroup.toVisible()
                    binding.progress.toGone()
                    binding.errorGroup.toGone()

                    binding.webView.loadUrl(state.model)
                }
                is DataState.Error -> {
                    binding.successGroup.toGone()
                    binding.progress.toGone()
                    binding.errorGroup.toVisible()

                    // Falls back to the generic string when the extension yields null.
                    val errorMessage = state.error.getHttpErrorMessageWithCode()
                        ?: getString(R.string.error_message)
                    binding.errorText.text = errorMessage
                }
            }
        }

        // Called after the observer is attached, so the Loading state set synchronously by the
        // view model is shown at once.
        viewModel.loadRewardUrl()
    }

    /**
     * For example, on the first page canGoBack is false, so the back button is disabled and tinted
     * grey and the back callback is off; after following one link it becomes true and enables
     * both.
     */
    private fun updateButtonStatus(webView: WebView) {
        val isBackEnabled = webView.canGoBack()
        val isForwardEnabled = webView.canGoForward()

        onBackPressedCallback.isEnabled = isBackEnabled

        binding.backButton.isEnabled = isBackEnabled
        binding.backButton.imageTintList = ContextCompat.getColorStateList(
            requireContext(),
            if (isBackEnabled) R.color.button_enabled else R.color.button_disabled,
        )

        binding.forwardButton.isEnabled = isForwardEnabled
        binding.forwardButton.imageTintList = ContextCompat.getColorStateList(
            requireContext(),
            if (isForwardEnabled) R.color.button_enabled else R.color.button_disabled,
        )
    }
}
