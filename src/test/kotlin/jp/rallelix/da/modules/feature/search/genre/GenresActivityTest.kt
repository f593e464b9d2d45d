/*
 * Starts GenresActivity as the app does, by calling its start with a SearchAction on a bare host
 * and replaying the intent Robolectric recorded. It then reads the text of every TextView in the
 * window. It checks the toolbar title, that the served genres appear with their comic counts, and
 * that no label starting with '日常' is listed.
 */
package jp.rallelix.da.modules.feature.search.genre

import action.SearchAction
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import jp.rallelix.da.ServerRule
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The genre list of another version, opened from the intent its own start builds, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class GenresActivityTest {
    @get:Rule
    val rule = ServerRule()

    @Test
    fun theServedGenresAreListedWithTheirComicCounts() {
        rule.pastFirstRun()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // start only asks the host to launch an activity; Robolectric records the intent without
        // running it.
        GenresActivity.start(SearchAction(host, GenreType.DEFAULT))
        // nextStartedActivity returns the recorded intent, which then builds the activity under
        // test.
        val activity = Robolectric.buildActivity(GenresActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        settle()
        val texts = texts(activity.window.decorView)
        assertEquals("genre_list_title_genre", activity.findViewById<Toolbar>(jp.rallelix.da.R.id.toolbar)!!.title)
        // Only the 'バトル (' prefix is checked, so that genre's count may be any number.
        assertTrue(texts.toString(), "ファンタジー (1)" in texts && texts.any { it.startsWith("バトル (") })
        assertTrue(texts.toString(), texts.none { it.startsWith("日常") })
    }

    /**
     * Collects the text of every TextView in the tree, depth-first, visible or not.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
