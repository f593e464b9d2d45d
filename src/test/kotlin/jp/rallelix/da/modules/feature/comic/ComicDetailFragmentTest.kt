package jp.rallelix.da.modules.feature.comic

import androidx.recyclerview.widget.RecyclerView
import jp.rallelix.da.ServerRule
import jp.rallelix.da.launchMain
import jp.rallelix.da.pastFirstRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The comic detail and its episode list as MainActivity opens them by the comic's route, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ComicDetailFragmentTest {
    @get:Rule
    val rule = ServerRule()
    private val user get() = rule.server.state.user

    /** A user past the first run. */
    @Before
    fun returningUser() {
        rule.pastFirstRun()
    }

    /** The list on screen: the detail's parts, or the episode list. */
    private fun list(): RecyclerView = windowRoots().flatMap(::views).filterIsInstance<RecyclerView>().last { it.isShown }

    @Test
    fun detailShowsTheComic() {
        launchMain("palcy://palcy.jp/comics/1")
        val texts = listTexts(list())
        val comic = rule.server.state.comic("1")
        assertTrue(texts.toString(), comic.description in texts)
        assertTrue(comic.tags.all { tag -> texts.any { tag.name in it } })
        assertTrue(rule.server.state.author("a1").name in texts)
        assertTrue(comic.episodes.all { it.title in texts })
    }

    @Test
    fun followAndUnfollowChangeTheServer() {
        launchMain("palcy://palcy.jp/comics/2")
        assertFalse("2" in user.followedComicIds)
        tap("favorite_add")
        assertTrue("2" in user.followedComicIds)
        tap("favorite_added")
        tap("unfollow")
        assertFalse("2" in user.followedComicIds)
    }

    @Test
    fun episodeListShowsTheEpisodes() {
        launchMain("palcy://palcy.jp/comics/2")
        tap("show_all_count 4")
        // comic 2 lists its newest episode first; the four rows fit on the screen
        val titles = rule.server.state.comic("2").episodes.map { it.title }.reversed()
        assertEquals(titles, shownTexts().filter { it in titles })
        assertTrue(shownTexts().toString(), "comic_episodes_order_desc" in shownTexts())
    }


    @Test
    fun shortOfCoinsTheEpisodeIsNotSold() {
        user.coin = 10
        user.rewardCoin = 0
        launchMain("palcy://palcy.jp/comics/3")
        tap(rule.server.state.comic("3").episodes[1].title)
        assertTrue(shownTexts().toString(), "buy_coin" in shownTexts())
        assertFalse("stringPrefixGotoMoviePrice" in shownTexts())
        assertEquals(10, user.coin)
        assertFalse("302" in user.boughtEpisodeIds)
    }

    @Test
    fun serverRefusesTheBuyWhenCoinsRunShort() {
        launchMain("palcy://palcy.jp/comics/3")
        tap(rule.server.state.comic("3").episodes[1].title)
        user.coin = 0
        user.rewardCoin = 0
        tap("stringPrefixGotoMoviePrice")
        assertTrue(shownTexts().toString(), "[400] コインが足りません" in shownTexts())
        assertFalse("302" in user.boughtEpisodeIds)
    }
}
