/*
 * Checks that the comic activity shows comic 1's description and its author's name. A plain
 * Activity only calls ComicActivity.launch, and the intent Robolectric records as started from it
 * builds ComicActivity. After settling, listTexts scrolls the last shown RecyclerView row by row,
 * and the rows' texts are matched against the rule's server state.
 */
package jp.rallelix.da.modules.feature.comic

import action.LaunchAction
import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import jp.rallelix.da.ServerRule
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The comic screen of another version, opened from the intent ComicActivity.launch starts, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ComicActivityTest {
    @get:Rule
    val rule = ServerRule()

    @Test
    fun theComicActivityShowsTheComicsDetail() {
        // The user must be past the first run before any screen opens.
        rule.pastFirstRun()
        val starter = Robolectric.buildActivity(Activity::class.java).setup().get()
        ComicActivity.launch(LaunchAction.create(starter, "1"))
        // nextStartedActivity hands over the intent launch started.
        val controller = Robolectric.buildActivity(ComicActivity::class.java, shadowOf(starter).nextStartedActivity).setup()
        settle()
        val comic = rule.server.state.comic("1")
        val texts = listTexts(windowRoots().flatMap(::views).filterIsInstance<RecyclerView>().last { it.isShown })
        assertTrue(texts.toString(), comic.description in texts && rule.server.state.author("a1").name in texts)
        // Tearing the activity down keeps it from running into later tests.
        controller.pause().stop().destroy()
    }
}
