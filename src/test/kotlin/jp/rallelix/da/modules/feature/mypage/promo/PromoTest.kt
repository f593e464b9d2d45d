/*
 * Opens the promotions through MainActivity's promo route and through PromoActivity. Promotions on
 * offer must show with their name, prize, code and end date, while the older campaign must not.
 * The copy button must put the code on the clipboard. Going back from the promotion's comics must
 * return to promoFragment.
 */
package jp.rallelix.da.modules.feature.mypage.promo

import actions.OpenPromoAction
import android.app.Activity
import android.content.ClipboardManager
import androidx.core.content.getSystemService
import jp.rallelix.da.ServerRule
import jp.rallelix.da.R
import jp.rallelix.da.launchMain
import jp.rallelix.da.navController
import jp.rallelix.da.modules.feature.comic.shownTexts
import jp.rallelix.da.modules.feature.comic.tap
import jp.rallelix.da.modules.feature.comic.texts
import jp.rallelix.da.settle
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import jp.rallelix.da.pastFirstRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The promotions as their route opens them, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class PromoTest {
    @get:Rule
    val rule = ServerRule()

    @Before
    fun returningUser() {
        rule.pastFirstRun()
    }

    @Test
    fun thePromotionsOnOfferShowAndTheCopyButtonCopiesTheCode() {
        val main = launchMain("palcy://palcy.jp/promo")
        val texts = shownTexts()
        // containsAll ignores order, so only the presence of each text is checked.
        assertTrue(texts.toString(), texts.containsAll(listOf("春の新連載キャンペーン", "ボーナスチケット3枚", "SPRING2030", "promo_end_at 2030-04-30")))
        assertFalse(texts.toString(), "去年のキャンペーン" in texts)

        tap("promo_copy")
        // Both !! operators fail the test if no clipboard service or no clip is present, for
        // instance when nothing was copied.
        val clip = main.get().getSystemService<ClipboardManager>()!!.primaryClip!!
        assertEquals("SPRING2030", clip.getItemAt(0).text.toString())
    }

    @Test
    fun comingBackFromThePromotionsComicsStaysOnThePromotions() {
        val main = launchMain("palcy://palcy.jp/promo").get()
        tap("promo_show_comics")
        // The tap must leave promoFragment, so that the popBackStack below has somewhere to return
        // from.
        assertNotEquals(R.id.promoFragment, main.navController.currentDestination?.id)
        main.navController.popBackStack()
        settle()
        assertEquals(R.id.promoFragment, main.navController.currentDestination?.id)
    }

    @Test
    fun theActivityOfTheOtherVersionListsThePromotions() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The plain activity records the intent that PromoActivity.start launches, and
        // PromoActivity is then built from that intent.
        PromoActivity.start(OpenPromoAction(from))
        val promo = Robolectric.buildActivity(PromoActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        settle()
        // Reads the texts under the PromoActivity window with the comic package's texts helper.
        val texts = texts(promo.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("promo_header", "春の新連載キャンペーン", "SPRING2030")))
    }
}
