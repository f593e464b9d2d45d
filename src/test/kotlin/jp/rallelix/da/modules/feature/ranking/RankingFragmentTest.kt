/*
 * Opens the rankings route in MainActivity and compares the titles in the resumed tab page with an
 * order computed from the server state. expectedTitles picks a score function per ranking kind and
 * sorts the server's comics by it, highest first. shownTitles finds the single RankingFragment in
 * the navigation host and its one resumed page. The test checks the first tab, then selects the
 * 'new' tab and settles before reading again.
 */
package jp.rallelix.da.modules.feature.ranking

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import jp.rallelix.da.R
import jp.rallelix.da.ServerRule
import jp.rallelix.da.launchMain
import jp.rallelix.da.modules.core.app.MainActivity
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rankings as the route palcy://palcy.jp/rankings opens them, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class RankingFragmentTest {
    @get:Rule
    val rule = ServerRule()

    @Before
    fun returningUser() {
        rule.pastFirstRun()
    }

    /**
     * Pre-order list of v and all its descendants, visible or not.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** The comic titles of the shown tab's list, top to bottom. */
    private fun MainActivity.shownTitles(): List<String> {
        // single fails if the navigation host holds no RankingFragment, or more than one.
        val rankings = supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.fragments.filterIsInstance<RankingFragment>().single()
        // the pager resumes only the page of the selected tab
        val page = rankings.childFragmentManager.fragments.filterIsInstance<RankingTabContentFragment>().single { it.isResumed }
        return views(page.requireView()).filter { it.id == R.id.title }.map { (it as TextView).text.toString() }
    }

    /** The comic titles in the order the stand-in's scores of the ranking [by] give them. */
    private fun expectedTitles(by: String): List<String> {
        val state = rule.server.state
        val score = mapOf(
            "likes" to { c: stubserver.Comic -> c.episodes.sumOf { it.totalLike + if (it.id in state.user.likedEpisodeIds) 1 else 0 }.toLong() },
            "new" to { c: stubserver.Comic -> c.publishTimestamp },
        ).getValue(by)
        // sortedByDescending is stable, so comics with equal scores keep their server order. An
        // unknown key makes getValue throw.
        return state.comics.sortedByDescending(score).map { it.title }
    }

    @Test
    fun eachTabListsItsRankingInTheOrderOfTheScores() {
        val activity = launchMain("palcy://palcy.jp/rankings").get()
        val tabs = views(activity.window.decorView).filterIsInstance<TabLayout>().single()
        assertEquals(rule.server.state.rankings.map { it.title }, (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // The first tab is expected to show the likes ranking without being selected.
        assertEquals(expectedTitles("likes"), activity.shownTitles())

        // If no ranking is by 'new', indexOfFirst gives -1, getTabAt returns null and !! throws.
        tabs.getTabAt(rule.server.state.rankings.indexOfFirst { it.by == "new" })!!.select()
        settle()
        assertEquals(expectedTitles("new"), activity.shownTitles())
    }
}
