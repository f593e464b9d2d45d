/*
 * Opens the follow screens from their own entry points and checks that the seeded follow and read
 * data appears. FollowAllComicsActivity is started through NavigationAction on a plain host. The
 * intent that call fires is taken from the host's shadow and used to build the real activity. The
 * follow tab and the read-history page are instead shown in a plain host. Each test calls
 * pastFirstRun first.
 */
package jp.rallelix.da.modules.feature.follow

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.rallelix.da.ServerRule
import jp.rallelix.da.modules.feature.follow.comics.FollowAllComicsActivity
import jp.rallelix.da.modules.feature.follow.readhistory.FollowReadHistoryFragment
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import jp.rallelix.da.showInPlainHost
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import routing.NavigationAction

/** The follow screens of another version, opened from their own start, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class FollowTest {
    @get:Rule
    val rule = ServerRule()

    @Test
    fun allFollowedComicsListTheServedFollows() {
        rule.pastFirstRun()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FollowAllComicsActivity.start(NavigationAction(host))
        // nextStartedActivity gives back the intent that start() fired, so the activity gets
        // exactly the extras its own start sets.
        val activity = Robolectric.buildActivity(FollowAllComicsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        settle()
        val texts = texts(activity.window.decorView)
        // Seeded: comic 1 is followed.
        assertTrue(texts.toString(), "星降る町の喫茶店" in texts)
    }

    @Test
    fun followTabListsTheServedFollows() {
        rule.pastFirstRun()
        val tab = showInPlainHost(FollowFragment())
        val texts = texts(tab.requireView())
        // The first page lists the follows; seeded: comic 1 is followed.
        assertTrue(texts.toString(), "お気に入り" in texts && "星降る町の喫茶店" in texts)
    }

    @Test
    fun readHistoryPageListsTheServedReadComics() {
        rule.pastFirstRun()
        val page = showInPlainHost(FollowReadHistoryFragment.newInstance())
        val texts = texts(page.requireView())
        // Seeded: episodes of comic 1 were read, so it heads the read history (its title and summary).
        assertTrue(texts.toString(), "星降る町の喫茶店" in texts && rule.server.state.comic("1").summary in texts)
    }

    /**
     * Stops at any view that is not VISIBLE, so a hidden parent hides its whole subtree; only
     * TextView texts are kept, in child order.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
