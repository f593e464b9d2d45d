/*
 * Buys episode 201 through the app's EpisodeRepository. It passes the result to
 * ViewerActivity.start from a plain host Activity, then builds the viewer from the recorded
 * intent. It checks the page counter and the episode title.
 */
package jp.rallelix.da.modules.feature.comic.viewer

import android.app.Activity
import app.repository.EpisodeRepository
import jp.rallelix.da.ServerRule
import jp.rallelix.da.modules.feature.comic.shownTexts
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The viewer of another version, opened from the intent ViewerActivity.start starts, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ViewerActivityTest {
    @get:Rule
    val rule = ServerRule()

    @Test
    fun theViewerActivityShowsTheBoughtEpisodesPages() {
        rule.pastFirstRun()
        // buyEpisode suspends, so runBlocking waits for the server's answer before start.
        val bought = runBlocking { GlobalContext.get().get<EpisodeRepository>().buyEpisode("201") }
        val starter = Robolectric.buildActivity(Activity::class.java).setup().get()
        ViewerActivity.start(starter, bought)
        val controller = Robolectric.buildActivity(ViewerActivity::class.java, shadowOf(starter).nextStartedActivity).setup()
        settle()
        val texts = shownTexts()
        assertTrue(texts.toString(), "viewer_page_number 1 5" in texts && "追放" in texts)
        // Destroying the activity ends it before the next test.
        controller.pause().stop().destroy()
    }
}
