/*
 * Starts RankingActivity from the intent its createIntent builds. It checks that the activity
 * shows one tab per ranking in the server state, in the same order. It also checks that every
 * comic title it lays out belongs to one of the server's comics.
 */
package jp.rallelix.da.modules.feature.ranking

import android.app.Activity
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import jp.rallelix.da.R
import jp.rallelix.da.ServerRule
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import jp.rallelix.da.views
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The rankings of another version, opened from RankingActivity's own intent, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class RankingActivityTest {
    @get:Rule
    val rule = ServerRule()

    @Test
    fun theRankingActivityShowsATabPerRankingAndTheFirstRankingsComics() {
        rule.pastFirstRun()
        // The bare Activity serves only as the context that createIntent needs.
        val starter = Robolectric.buildActivity(Activity::class.java).setup().get()
        val controller = Robolectric.buildActivity(RankingActivity::class.java, RankingActivity.createIntent(starter)).setup()
        settle()
        val root = controller.get().window.decorView
        val tabs = views(root).filterIsInstance<TabLayout>().single()
        assertEquals(rule.server.state.rankings.map { it.title }, (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val titles = views(root).filter { it.id == R.id.title }.map { (it as TextView).text.toString() }
        // Only membership is checked, not order. isNotEmpty keeps the check from passing vacuously
        // when no row was laid out, and the titles serve as the failure message.
        assertTrue(titles.toString(), rule.server.state.comics.map { it.title }.containsAll(titles) && titles.isNotEmpty())
        // Driving the controller through pause, stop and destroy ends the activity's lifecycle
        // inside the test.
        controller.pause().stop().destroy()
    }
}
