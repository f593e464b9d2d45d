/*
 * Holds a landing page's title and loading flag as read-only StateFlows. Loading starts true;
 * onPageLoaded stores the title and clears loading, and reset restores both to their initial
 * values.
 */
package jp.rallelix.da.modules.core.app.landingpage

import android.webkit.WebView
import androidx.lifecycle.ViewModel
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class LandingPageViewModel : ViewModel() {

    /**
     * A weak reference lets the WebView be garbage collected even while this ViewModel outlives
     * it.
     */
    var webView: WeakReference<WebView> = WeakReference(null)

    private val loadingState = MutableStateFlow(true)
    val title: StateFlow<String> get() = titleState
    val loading: StateFlow<Boolean> get() = loadingState

    private val titleState = MutableStateFlow("")

    fun hideLoading() {
        loadingState.value = false
    }

    fun onPageLoaded(title: String?) {
        // A null title is stored as an empty string.
        titleState.value = title.orEmpty()
        hideLoading()
    }

    fun reset() {
        titleState.value = ""
        loadingState.value = true
    }

    companion object
}
