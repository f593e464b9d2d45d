/*
 * Starts FeatureActivity through its own createIntent, using a plain Activity as the context, and
 * checks what it shows against feature f1 in the ServerRule's state. The rule has to be past its
 * first run before the activity is built. settle() has to run before the texts are read, so that
 * the loaded content is on screen.
 */
package jp.rallelix.da.modules.feature.feature

import android.app.Activity
import jp.rallelix.da.ServerRule
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import jp.rallelix.da.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A feature of another version, opened from FeatureActivity's own intent, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class FeatureActivityTest {
    @get:Rule
    val rule = ServerRule()

    @Test
    fun theFeatureActivityShowsTheFeaturesTitleAndComicsInOrder() {
        rule.pastFirstRun()
        val feature = rule.server.state.features.single { it.id == "f1" }
        val starter = Robolectric.buildActivity(Activity::class.java).setup().get()
        // setup() drives the activity through create, start and resume, so its loading begins
        // here.
        val controller = Robolectric.buildActivity(FeatureActivity::class.java, FeatureActivity.createIntent(starter, feature.id)).setup()
        settle()
        val texts = controller.get().shownTexts()
        val titles = feature.comicIds.map { id -> rule.server.state.comic(id).title }
        assertTrue(texts.toString(), feature.title in texts)
        // Filtering the shown texts down to the comic titles keeps their screen order, so this
        // checks order as well as presence: titles [A, B] pass only if A appears before B.
        assertEquals(texts.toString(), titles, texts.filter { it in titles })
        controller.pause().stop().destroy()
    }
}
