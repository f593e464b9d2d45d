/*
 * Opens the magazine screen for magazine id m1 using the intent from
 * SerializationMagazineActivity.createIntent, after ServerRule's pastFirstRun, and checks the
 * toolbar title and the comic titles shown. Text is gathered by walking the view tree down from
 * the window's decor view, so only TextViews count.
 */
package jp.rallelix.da.modules.feature.serialization

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import jp.rallelix.da.ServerRule
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The magazine screen of another version, opened from the intent its own createIntent builds, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class SerializationMagazineActivityTest {
    @get:Rule
    val rule = ServerRule()

    @Test
    fun theMagazineIsNamedAndListsItsComics() {
        // Called before the activity is built, so its setup already sees this state.
        rule.pastFirstRun()
        val intent = SerializationMagazineActivity.createIntent(rule.app, "m1")
        val activity = Robolectric.buildActivity(SerializationMagazineActivity::class.java, intent).setup().get()
        // Lets work queued during setup run before the assertions read the views.
        settle()
        assertEquals("週刊ほしぞら", activity.findViewById<Toolbar>(jp.rallelix.da.R.id.toolbar)!!.title)
        val texts = texts(activity.window.decorView)
        // The failure message is the whole list of found texts. One comic must be listed and the
        // other must be absent, so the screen lists only this magazine's comics, not every comic.
        assertTrue(texts.toString(), "星降る町の喫茶店" in texts && "白銀の剣士" !in texts)
    }

    /**
     * Depth-first walk. A TextView yields its own text and its children are not searched. A
     * ViewGroup yields its children's texts in child order. Any other view yields nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
