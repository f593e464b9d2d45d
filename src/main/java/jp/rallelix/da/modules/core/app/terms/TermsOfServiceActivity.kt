/*
 * Shows the terms of service page in a WebView with an agree button below it. The button stays
 * disabled while a page is loading. Agreeing writes false under the show-terms preference key and
 * closes the screen. Pressing back leaves that preference untouched and closes the task instead.
 */
package jp.rallelix.da.modules.core.app.terms

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.runtime.Composable
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.core.compose.PalcyButton
import jp.rallelix.da.modules.core.resources.R

class TermsOfServiceActivity : AppCompatActivity() {
    companion object {
        fun createIntent(activity: Context) = Intent(activity, TermsOfServiceActivity::class.java)
    }

    /**
     * Writes the flag before finish() so the stored value is set by the time this screen is gone;
     * commit timing follows the edit extension's default.
     */
    fun onAgreeButtonClick() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        preferences.edit {
            putBoolean(getString(R.string.preference_key_show_terms_of_service), false)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // finishAffinity ends this activity and the activities below it in the task that share its
        // affinity, so back does not return to an earlier screen without agreeing.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishAffinity()
            }
        })
        setContent {
            AppTheme.wrapContent {
                // Starts true so the agree button is disabled until the first onPageFinished
                // arrives.
                var isPageLoading by remember { mutableStateOf(true) }
                Column(
                    verticalArrangement = Arrangement.Top,
                ) {
                    // weight(1f) gives the page all the height the button does not use.
                    WebView(onPageStarted = {
                        isPageLoading = true
                    }, onPageFinished = {
                        isPageLoading = false
                    }, modifier = Modifier.weight(1f))
                    PalcyButton(
                        text = stringResource(id = R.string.terms_of_service_agree),
                        onClick = { onAgreeButtonClick() },
                        colors = AppColors.buttonColorPrimary(),
                        enabled = isPageLoading.not(),
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(vertical = 16.dp, horizontal = 0.dp)
                    )
                }
            }
        }
    }
}

/**
 * Wraps a platform WebView and forwards its client's page start and finish events to the caller.
 */
@Composable
private fun WebView(
    onPageStarted: () -> Unit,
    onPageFinished: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // factory builds the view and attaches the client; update then loads URL_TERM, which starts
    // the load that fires those events.
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                webViewClient = object : WebViewClient() {
                    override fun onPageStarted(
                        view: WebView?,
                        url: String?,
                        favicon: Bitmap?
                    ) {
                        // May fire again for a redirect or new navigation, which disables the
                        // button again until that page finishes.
                        onPageStarted.invoke()
                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        onPageFinished.invoke()
                    }
                }
            }
        },
        modifier = modifier,
        update = { webView ->
            webView.loadUrl(URL_TERM)
        }
    )
}

private const val URL_TERM = "https://comics.example/term.html"
