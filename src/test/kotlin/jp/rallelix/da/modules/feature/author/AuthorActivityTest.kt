/*
 * Builds AuthorActivity for author a1 from the intent createIntent makes, settles, and checks that
 * the name, profile, a comic and a product are among the shown texts. @Config gives a 400 by 1600
 * dp screen.
 */
package jp.rallelix.da.modules.feature.author

import android.app.Activity
import jp.rallelix.da.ServerRule
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import jp.rallelix.da.shownTexts
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The author page of another version, opened from its own intent, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class AuthorActivityTest {
    @get:Rule
    val rule = ServerRule()

    @Test
    fun theAuthorActivityListsTheAuthorsComicsAndProducts() {
        rule.pastFirstRun()
        val starter = Robolectric.buildActivity(Activity::class.java).setup().get()
        val controller = Robolectric.buildActivity(AuthorActivity::class.java, AuthorActivity.createIntent(starter, "a1")).setup()
        settle()
        // Passing texts.toString() as the message shows what was on screen if the check fails.
        val texts = controller.get().shownTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf("春野ひより", "喫茶店とねこが好き。", "星降る町の喫茶店", "星降る町の喫茶店 第1巻")))
        // The activity is taken through pause, stop and destroy, so it ends inside the test.
        controller.pause().stop().destroy()
    }
}
