package jp.rallelix.da.modules.feature.skyflag

import android.net.Uri
import android.webkit.WebView

private const val OW_CLOSE_URI = "palcy://webview_close"

fun Uri.getAdRedirectUri(): Uri? {
    val uri = this

    if (!uri.toString().startsWith("palcy://open/browser")) return null
    val queryUrl = uri.getQueryParameter("url") ?: return null
    return Uri.parse(queryUrl)
}

val WebView.previousHistoryUri: Uri?
    get() {
        val webBackForwardList = copyBackForwardList()
        val currentIndex = webBackForwardList.currentIndex
        // An index of 0, or -1 for an empty history, means there is no earlier entry.
        if (currentIndex <= 0) return null
        val previousItem = webBackForwardList.getItemAtIndex(currentIndex - 1)
        return Uri.parse(previousItem.url)
    }

fun Uri.isSkyFlagTopUri(): Boolean {
    val uri = this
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

/**
 * Both the production and staging hosts count; the scheme is not checked.
 */
private fun Uri.isSkyFlagUri(): Boolean {
    val uri = this
    return uri.host == "ow.skyflag.jp" || uri.host == "ow.stg.skyflag.jp"
}
