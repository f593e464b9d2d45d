/*
 * Opens the list of comics that accept limited coins, both through MainActivity's route and
 * through LimitedCoinActivity. Each comic's title must show exactly when its limitedCoinCovered
 * flag is set. On the route, the user's limitedCoin count must also show, and with zero limited
 * coins an empty text takes the place of every title.
 */
package jp.rallelix.da.modules.feature.mypage.limitedcoin

import androidx.recyclerview.widget.RecyclerView
import jp.rallelix.da.R
import jp.rallelix.da.ServerRule
import jp.rallelix.da.launchMain
import jp.rallelix.da.modules.feature.comic.listTexts
import jp.rallelix.da.modules.feature.comic.shownTexts
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import jp.rallelix.da.startedBy
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import routing.NavigationAction

/** The comics that accept limited coins, as their route opens them, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LimitedCoinTest {
    @get:Rule
    val rule = ServerRule()

    @Before
    fun returningUser() {
        rule.pastFirstRun()
    }

    @Test
    fun theComicsThatAcceptLimitedCoinsShowWithTheCoins() {
        val state = rule.server.state
        launchMain("palcy://palcy.jp/limited_coins")
        val texts = shownTexts()
        // Compares two booleans, so the check fails both when a covered comic is missing and when
        // an uncovered comic is shown.
        state.comics.forEach { assertTrue(texts.toString(), (it.title in texts) == it.limitedCoinCovered) }
        assertTrue(texts.toString(), "${state.user.limitedCoin}" in texts)
    }

    @Test
    fun withoutLimitedCoinsTheListSaysItIsEmpty() {
        val state = rule.server.state
        // Sets the count to zero while holding the state's monitor, before the screen is launched.
        synchronized(state) { state.user.limitedCoin = 0 }
        launchMain("palcy://palcy.jp/limited_coins")
        val texts = shownTexts()
        assertTrue(texts.toString(), "limited_coin_empty" in texts)
        assertFalse(texts.toString(), state.comics.any { it.title in texts })
    }

    @Test
    fun theActivityOfTheOtherVersionListsTheComicsThatAcceptLimitedCoins() {
        val state = rule.server.state
        // The intent that LimitedCoinActivity.start produces is captured through startedBy, and
        // the activity is built from it.
        val intent = startedBy { LimitedCoinActivity.start(NavigationAction(it)) }
        val screen = Robolectric.buildActivity(LimitedCoinActivity::class.java, intent).setup().get()
        settle()
        // findViewById(...)!! fails at once if the layout has no recyclerView.
        val texts = listTexts(screen.findViewById<RecyclerView>(R.id.recyclerView)!!)
        // Without at least one covered comic, the check below would pass even on an empty list.
        assertTrue(texts.toString(), state.comics.any { it.limitedCoinCovered })
        state.comics.forEach { assertTrue(texts.toString(), (it.title in texts) == it.limitedCoinCovered) }
    }
}
