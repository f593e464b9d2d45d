/*
 * Builds PurchaseCoinActivity from createIntent with the application as context and checks that
 * the coin shop's title and links are among the shown texts.
 */
package jp.rallelix.da.modules.feature.coin

import android.os.Looper
import java.time.Duration
import jp.rallelix.da.ServerRule
import jp.rallelix.da.modules.feature.comic.shownTexts
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The coin shop as an activity of its own (another version's container), hosting the current screen. */
@RunWith(RobolectricTestRunner::class)
class PurchaseCoinActivityTest {
    @get:Rule
    val rule = ServerRule()

    @Test
    fun theActivityShowsTheCoinShop() {
        rule.pastFirstRun()
        val screen = Robolectric.buildActivity(PurchaseCoinActivity::class.java, PurchaseCoinActivity.createIntent(rule.app)).setup()
        settle()
        val texts = shownTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf("purchase_coin_title", "coin_settlement", "coin_commercial")))
        screen.pause().stop().destroy()
        // After destroy, ten 100 ms idles move the clock a second, so delayed tasks the screen
        // posted run within this test.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    }
}
