/*
 * Shows a reward page in a WebView, taking its URL from RewardViewModel and switching between
 * loading, error and page views as the view model's state changes. onCreate wires the toolbar
 * buttons, system back and a WebViewClient, then starts the first load, and the reload button
 * repeats it. After each finished page, the button and back-callback states are refreshed from the
 * WebView's history. Ad click links are sent out as ACTION_VIEW intents instead of loading in
 * place.
 */
package jp.rallelix.da.modules.feature.careward

import app.navigation.action.ActivityHolder as ActionContext
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import databinding.ActivityCarewardBinding
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessageWithCode
import jp.rallelix.da.modules.core.extensions.toGone
import jp.rallelix.da.modules.core.extensions.toVisible
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import org.koin.androidx.viewmodel.ext.android.viewModel
import jp.rallelix.da.modules.core.compose.DataState as ViewerState
import jp.rallelix.da.modules.core.resources.R

@StabilityInferred(parameters = 0)
class CARewardActivity : AppCompatActivity(), PalcyScreenTypeProvider {

    companion object {
        fun createIntent(activity: Activity): Intent = Intent(activity, CARewardActivity::class.java)

        fun start(action: ActionContext) {
            action.activity.startActivity(createIntent(action.activity))
        }
    }

    /**
     * Inflated on first access, which is setContentView in onCreate, so every later use sees the
     * views on screen.
     */
    private val binding by lazy { ActivityCarewardBinding.inflate(layoutInflater) }

    private val viewModel by viewModel<RewardViewModel>()

    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.CAReward

    /**
     * Starts disabled, so system back keeps its default behaviour of leaving the screen until
     * updateButtonStatus finds page history to step through.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            }
        }
    }

    /**
     * For example, on the first page canGoBack is false: the back button is greyed out and system
     * back closes the screen. After one link is followed, both the button and system back go to
     * the previous page.
     */
    private fun updateButtonStatus(webView: WebView) {
        val canGoBack = webView.canGoBack()
        val canGoForward = webView.canGoForward()
        onBackPressedCallback.isEnabled = canGoBack
        binding.backButton.isEnabled = canGoBack
        binding.backButton.imageTintList = ContextCompat.getColorStateList(this, if (canGoBack) R.color.button_enabled else R.color.button_disabled)
        binding.forwardButton.isEnabled = canGoForward
        binding.forwardButton.imageTintList = ContextCompat.getColorStateList(this, if (canGoForward) R.color.button_enabled else R.color.button_disabled)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(onBackPressedCallback)
        binding.backButton.setOnClickListener { binding.webView.goBack() }
        binding.forwardButton.setOnClickListener {  binding.webView.goForward()  }
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The platform signature allows a null view, and without one there is no history
                // to read, so nothing is updated.
                view ?: return
                updateButtonStatus(view)
            }
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Returning false lets the WebView load the URL itself, and true marks it as
                // handled here.
                var isOverridden = false
                request?.url?.toString()?.let {
                    // 広告のクリック URL は外部ブラウザで開く
                    if (it.contains("ad.mobadme.jp/cl") || it.contains("mobadme.jp/cl")) {
                        val intent = Intent(Intent.ACTION_VIEW, request.url)
                        startActivity(intent)
                        isOverridden = true
                    }
                }
                return isOverridden
            }
        }
        binding.webView.settings.javaScriptEnabled = true
        binding.reloadButton.setOnClickListener { viewModel.loadRewardUrl() }
        // Bound to this activity's lifecycle, so the views are touched only while it is started.
        viewModel.state.observe(this) {
            when(it) {
                is ViewerState.Success -> {
                    binding.successGroup.toVisible()
                    binding.progress.toGone()
                    binding.errorGroup.toGone()
                    // The model is the URL string, so each new Success value loads that page
                    // again.
                    binding.webView.loadUrl(it.model)
                }
                is ViewerState.Loading -> {
                    binding.successGroup.toGone()
                    binding.progress.toVisible()
                    binding.errorGroup.toGone()
                }
                is ViewerState.Error -> {
                    binding.successGroup.toGone()
                    binding.progress.toGone()
                    binding.errorGroup.toVisible()
                    // Uses the generic error string when the extension yields no HTTP message.
                    binding.errorText.text = it.error.getHttpErrorMessageWithCode() ?: getString(R.string.error_message)
                }
            }
        }
        // Runs on every onCreate, including recreation, so the URL is requested again each time.
        viewModel.loadRewardUrl()
    }
}
