/*
 * Drives the comic detail and episode list through MainActivity routes and checks them against the
 * server state. The server state changes as the app calls it. Following, buying and reading all go
 * through taps on shown texts. The rewarded-ad test instead reaches into the buy dialog's Compose
 * semantics and its view model. It pauses frames while the ad loads.
 */
package jp.rallelix.da.modules.feature.comic

import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import jp.rallelix.da.ServerRule
import jp.rallelix.da.R
import jp.rallelix.da.launchMain
import jp.rallelix.da.navController
import jp.rallelix.da.modules.feature.comic.buyepisode.BuyEpisodeState
import jp.rallelix.da.modules.feature.comic.buyepisode.EpisodeBuyViewModel
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import stubserver.Ticket

/** The comic detail and its episode list as MainActivity opens them by the comic's route, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ComicDetailFragmentTest {
    @get:Rule
    val rule = ServerRule()
    /**
     * A getter, so each read goes back to the rule's server state and sees what the app's calls
     * changed.
     */
    private val user get() = rule.server.state.user

    /** A user past the first run. */
    @Before
    fun returningUser() {
        rule.pastFirstRun()
    }

    /** The list on screen: the detail's parts, or the episode list. */
    private fun list(): RecyclerView = windowRoots().flatMap(::views).filterIsInstance<RecyclerView>().last { it.isShown }

    /**
     * Depth first: each fragment, then the fragments its child manager holds, so view models of
     * nested fragments are reachable.
     */
    private fun FragmentManager.allFragments(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.allFragments() }

    @Test
    fun detailShowsTheComic() {
        launchMain("palcy://palcy.jp/comics/1")
        val texts = listTexts(list())
        val comic = rule.server.state.comic("1")
        assertTrue(texts.toString(), comic.description in texts)
        // Substring match: a tag passes when its name is inside any shown text, even a longer
        // label.
        assertTrue(comic.tags.all { tag -> texts.any { tag.name in it } })
        assertTrue(rule.server.state.author("a1").name in texts)
        assertTrue(comic.episodes.all { it.title in texts })
    }

    @Test
    fun followAndUnfollowChangeTheServer() {
        launchMain("palcy://palcy.jp/comics/2")
        assertFalse("2" in user.followedComicIds)
        // The follow reaches the server at once, without a reload.
        tap("favorite_add")
        assertTrue("2" in user.followedComicIds)
        // Unfollowing takes two taps: the followed button, then the unfollow choice it offers.
        tap("favorite_added")
        tap("unfollow")
        assertFalse("2" in user.followedComicIds)
    }

    @Test
    fun episodeListShowsTheEpisodes() {
        launchMain("palcy://palcy.jp/comics/2")
        // Opens the full episode list.
        tap("show_all_count 4")
        // comic 2 lists its newest episode first; the four rows fit on the screen
        val titles = rule.server.state.comic("2").episodes.map { it.title }.reversed()
        // Filtering the shown texts keeps their screen order, so equality also checks the order,
        // oldest first.
        assertEquals(titles, shownTexts().filter { it in titles })
        assertTrue(shownTexts().toString(), "comic_episodes_order_desc" in shownTexts())
    }


    @Test
    fun shortOfCoinsTheEpisodeIsNotSold() {
        // 10 coins and no reward coins are too few for episode 302.
        user.coin = 10
        user.rewardCoin = 0
        launchMain("palcy://palcy.jp/comics/3")
        tap(rule.server.state.comic("3").episodes[1].title)
        // The dialog offers buying coins instead of the buy button, and the coins stay at 10.
        assertTrue(shownTexts().toString(), "buy_coin" in shownTexts())
        assertFalse("stringPrefixGotoMoviePrice" in shownTexts())
        assertEquals(10, user.coin)
        assertFalse("302" in user.boughtEpisodeIds)
    }

    @Test
    fun buyingWithCoinsSpendsThemAndOpensTheEpisode() {
        val main = launchMain("palcy://palcy.jp/comics/3")
        tap("後編")
        tap("stringPrefixGotoMoviePrice")
        assertTrue("302" in user.boughtEpisodeIds)
        // 25 coins: the reward coins go first
        assertEquals(10 to 120, user.rewardCoin to user.coin)
        assertEquals(R.id.viewerFragment, main.get().navController.currentDestination?.id)
    }

    @Test
    fun serverRefusesTheBuyWhenCoinsRunShort() {
        launchMain("palcy://palcy.jp/comics/3")
        tap(rule.server.state.comic("3").episodes[1].title)
        // The coins are emptied only after the buy dialog opened with enough, so the app offers
        // the buy and the server answers 400, whose message the screen shows.
        user.coin = 0
        user.rewardCoin = 0
        tap("stringPrefixGotoMoviePrice")
        assertTrue(shownTexts().toString(), "[400] コインが足りません" in shownTexts())
        assertFalse("302" in user.boughtEpisodeIds)
    }

    @Test
    fun aRewardedAdWithoutFillLeavesTheBuyDialogOfferingCoinsAndTickets() {
        val activity = launchMain("palcy://palcy.jp/comics/2").get()
        // no coins, and the comic's free ticket and the login's bonus ticket spent
        user.coin = 0
        user.rewardCoin = 0
        user.bonusTicket = 0
        user.comicTickets["2"] = Ticket(0, 0)
        tap(rule.server.state.comic("2").episodes[1].title)
        val offered = shownTexts()
        assertTrue(offered.toString(), "buy_coin" in offered)
        // the video reward banner: the dialog's one tap target that shows no text
        val banner = windowRoots().last().let(::views).filterIsInstance<ViewRootForTest>()
            .flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
            .single { SemanticsActions.OnClick in it.config && it.all().none { n -> n.config.getOrNull(SemanticsProperties.Text) != null } }
        // Collects every view model of every fragment; single() fails unless exactly one
        // EpisodeBuyViewModel exists.
        val buying = activity.supportFragmentManager.allFragments().flatMap { f -> f.viewModelStore.keys().map { f.viewModelStore[it] } }
            .filterIsInstance<EpisodeBuyViewModel>().single()
        // the loading indicator runs its frames until the ad answers: frames wait meanwhile
        ShadowChoreographer.setPaused(true)
        banner.config[SemanticsActions.OnClick].action!!()
        val deadline = System.currentTimeMillis() + 30_000
        // Waits up to 30 seconds of wall time, settling one step at a time, for the state to turn
        // Error.
        while (buying.state.value !is BuyEpisodeState.Error && System.currentTimeMillis() < deadline) settle(1)
        ShadowChoreographer.setPaused(false)
        // With frames running again, five 100 ms steps let the error draw.
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        // If the wait timed out, this cast fails the test.
        val failure = buying.state.value as BuyEpisodeState.Error
        assertEquals(BuyEpisodeState.ApiType.LOAD_REWARD, failure.apiType)
        // The dialog must show the error and still offer everything it offered before the tap.
        assertTrue(failure.errorMessage + " / " + shownTexts(), failure.errorMessage!! in shownTexts() && shownTexts().containsAll(offered))
        assertFalse("202" in user.boughtEpisodeIds)
    }
}
