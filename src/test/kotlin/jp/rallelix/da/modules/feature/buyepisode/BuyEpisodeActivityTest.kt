package jp.rallelix.da.modules.feature.buyepisode

import episodeaction.StartBuyEpisode
import jp.rallelix.da.ServerRule
import jp.rallelix.da.modules.feature.comic.shownTexts
import jp.rallelix.da.modules.feature.comic.tap
import jp.rallelix.da.modules.feature.comic.viewer.ViewerActivity
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import jp.rallelix.da.startedBy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** The buy dialog of another version, opened by the intent its own start builds. */
@RunWith(RobolectricTestRunner::class)
class BuyEpisodeActivityTest {
    @get:Rule
    val rule = ServerRule()

    @Test
    fun buyingWithCoinsSpendsThemAndOpensTheViewer() {
        rule.pastFirstRun()
        val user = rule.server.state.user
        val intent = startedBy { BuyEpisodeActivity.start(StartBuyEpisode(it, "3", "302")) }
        val controller = Robolectric.buildActivity(BuyEpisodeActivity::class.java, intent).setup()
        val activity = controller.get()
        settle()
        val texts = shownTexts()
        // the episode's price and the user's 155 coins (120 bought, 35 reward)
        assertTrue(texts.toString(), "後編" in texts && texts.any { "25" in it } && "155" in texts)
        // the dialog's progress indicator runs its frames until the finished activity is destroyed
        ShadowChoreographer.setPaused(true)
        tap("stringPrefixGotoMoviePrice")
        assertTrue("302" in user.boughtEpisodeIds)
        // 25 coins: the reward coins go first
        assertEquals(10 to 120, user.rewardCoin to user.coin)
        assertEquals(ViewerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
        ShadowChoreographer.setPaused(false)
    }
}
