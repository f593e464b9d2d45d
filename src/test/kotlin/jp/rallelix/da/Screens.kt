package jp.rallelix.da

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.preference.PreferenceManager
import java.time.Duration
import app.preferences2.PreferencesStore
import jp.rallelix.da.modules.core.app.MainActivity
import jp.rallelix.da.modules.core.resources.R
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Lets the main thread and the app's background work (network, database) run for a while. */
fun settle(rounds: Int = 20) = repeat(rounds) {
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(100)
}

/** A user past the first run: the walk-through seen and the terms agreed, as the app itself stores them. */
fun ServerRule.pastFirstRun() {
    GlobalContext.get().get<PreferencesStore>().updateShowWalkThrough(false)
    PreferenceManager.getDefaultSharedPreferences(app).edit()
        .putBoolean(app.getString(R.string.preference_key_show_terms_of_service), false).apply()
}

/** Starts the main screen from the manifest, with a link (palcy://...) or as the launcher does. */
fun launchMain(link: String? = null): ActivityController<MainActivity> {
    val intent = if (link != null) Intent(Intent.ACTION_VIEW, Uri.parse(link)) else
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { opened += it; settle() }
}

/** The screens launchMain opened, to close at the test's end. */
private val opened = mutableListOf<ActivityController<MainActivity>>()

/**
 * Closes every screen launchMain opened. Compose's frame dispatcher outlives a test, and Robolectric empties the main
 * looper's queue between tests: a frame still pending then never comes, and no later test would recompose.
 */
fun closeScreens() {
    opened.filterNot { it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
    opened.clear()
    repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
}

/** The intent that a screen's own start/launch builds when a plain host activity asks for it (the Activity screens of another version). */
fun startedBy(start: (androidx.fragment.app.FragmentActivity) -> Unit): Intent {
    val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
    start(host)
    return shadowOf(host).nextStartedActivity
}

/**
 * Shows [fragment] in a plain host with the app's theme and a NavController of its own: the fragments of another
 * version that no Activity of the program hosts.
 */
fun <F : androidx.fragment.app.Fragment> showInPlainHost(fragment: F): F {
    val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java)
    host.get().setTheme(jp.rallelix.da.R.style.Theme_App)
    val activity = host.setup().get()
    val content = activity.findViewById<android.view.View>(android.R.id.content)!!
    androidx.navigation.Navigation.setViewNavController(content, androidx.navigation.NavController(activity))
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    settle()
    return fragment
}
