/*
 * Opens the author route in MainActivity with launchMain and checks the page by its texts. For a1
 * it checks the comics and products headers (raw resource names), both comics, the product, two
 * account icons and no other author's comic. For a2 it checks that the products header is missing
 * and the icon row is gone. A tap on one comic is checked through linkAskedBy, which gives the
 * link the click asked for.
 */
package jp.rallelix.da.modules.feature.author

import android.view.View
import android.widget.LinearLayout
import jp.rallelix.da.R
import jp.rallelix.da.ServerRule
import jp.rallelix.da.launchMain
import jp.rallelix.da.linkAskedBy
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.shownTexts
import jp.rallelix.da.textView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The author page as its route opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class AuthorFragmentTest {
    @get:Rule
    val rule = ServerRule()

    @Test
    fun theAuthorPageListsTheAuthorsComicsAndProductsAndAComicTapAsksForItsDetail() {
        rule.pastFirstRun()
        val activity = launchMain("palcy://palcy.jp/authors/a1").get()
        val texts = activity.shownTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf("春野ひより", "喫茶店とねこが好き。", "author_comics", "星降る町の喫茶店",
            "となりの席の転校生", "author_products", "星降る町の喫茶店 第1巻")))
        // This title is a2's comic, as the second test shows, so a1's page must not list it.
        assertFalse("白銀の剣士" in texts)
        // One child per account; the second test shows the row GONE when there are none.
        assertEquals(2, activity.findViewById<LinearLayout>(R.id.author_sns_linear_layout)!!.childCount)
        // Walks up from the title through its parents to the first one whose tree holds a
        // clickable_view, so the click lands on that comic's own card; first() throws if no
        // ancestor has one.
        val clickable = generateSequence(activity.textView("となりの席の転校生") as View) { it.parent as? View }.mapNotNull { it.findViewById<View>(R.id.clickable_view) }.first()
        // Comic 3 is this title's detail route.
        assertEquals("palcy://palcy.jp/comics/3", activity.linkAskedBy { clickable.performClick() })
    }

    @Test
    fun anAuthorWithoutProductsOrAccountsShowsNeitherTheirHeaderNorTheIcons() {
        rule.pastFirstRun()
        val activity = launchMain("palcy://palcy.jp/authors/a2").get()
        val texts = activity.shownTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf("黒田 迅", "author_comics", "白銀の剣士")))
        assertFalse("author_products" in texts)
        // GONE, so the empty row takes no space.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.author_sns_linear_layout)!!.visibility)
    }
}
