/*
 * Launches ForceUpdateActivity through ServerErrorActions from a FragmentActivity caller and
 * checks both sides: the caller is finishing, and the next started intent targets
 * ForceUpdateActivity. That same intent then builds the activity, whose shown texts after settle
 * must include the update message and the button label.
 */
package jp.rallelix.da.modules.feature.forceupdate

import androidx.fragment.app.FragmentActivity
import jp.rallelix.da.ServerRule
import jp.rallelix.da.modules.feature.comic.shownTexts
import jp.rallelix.da.settle
import navigation.ServerErrorActions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The force update as an activity of its own (another version's container), hosting the current screen. */
@RunWith(RobolectricTestRunner::class)
class ForceUpdateActivityTest {
    @get:Rule
    val rule = ServerRule()

    @Test
    fun launchingItClosesTheCallerAndShowsTheUpdateScreen() {
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ForceUpdateActivity.launch(ServerErrorActions(caller))
        assertTrue(caller.isFinishing)
        val started = shadowOf(caller).nextStartedActivity
        // Comparing class names limits the check to the target component and ignores extras and
        // flags.
        assertEquals(ForceUpdateActivity::class.java.name, started.component?.className)
        Robolectric.buildActivity(ForceUpdateActivity::class.java, started).setup()
        settle()
        assertTrue(shownTexts().toString(), shownTexts().containsAll(listOf("A new version is needed to go on.", "Update")))
    }
}
