package jp.rallelix.da

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import jp.rallelix.da.modules.core.app.MainActivity

/** Every view under [v], hidden ones left out. */
fun views(v: View): List<View> = if (v.visibility != View.VISIBLE) emptyList() else
    listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

/** The text of the text views on screen. */
fun android.app.Activity.shownTexts(): List<String> = views(window.decorView).filterIsInstance<TextView>().map { it.text.toString() }

fun android.app.Activity.textView(text: String): TextView = views(window.decorView).filterIsInstance<TextView>().first { it.text.toString() == text }

val MainActivity.navController: NavController
    get() = (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController

/**
 * The palcy:// link that [tap] asks the navigation for: the one it opened, or the one the graph refused while
 * the screen it names is not in this build.
 */
fun MainActivity.linkAskedBy(tap: () -> Unit): String? {
    val before = navController.currentBackStackEntry
    try {
        tap()
    } catch (e: IllegalArgumentException) {
        return Regex("uri=(\\S+)").find(e.message.orEmpty())?.groupValues?.get(1) ?: throw e
    }
    settle()
    val entry = navController.currentBackStackEntry?.takeIf { it != before } ?: return null
    @Suppress("DEPRECATION")
    return entry.arguments?.getParcelable<Intent>(NavController.KEY_DEEP_LINK_INTENT)?.data?.toString()
}

