/*
 * Tests the three account-transfer screens as standalone activities: setting a transfer password,
 * entering another account's id and password, and showing the transfer id. Each test fills the
 * EditTexts, clicks buttons in the activity and in Robolectric's latest dialog, and calls settle
 * between steps. It then checks the user record in ServerRule's server state, or which activity
 * was started next. pastFirstRun runs before each test.
 */
package jp.rallelix.da.modules.feature.takeover

import android.content.Intent
import android.view.View
import android.widget.EditText
import jp.rallelix.da.R
import jp.rallelix.da.ServerRule
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import actions.TakeoverInputAction
import actions.TakeoverInformationAction
import org.robolectric.Shadows.shadowOf
import android.widget.TextView
import jp.rallelix.da.startedBy

@RunWith(RobolectricTestRunner::class)
class TakeoverActivitiesTest {
    @get:Rule
    val rule = ServerRule()

    @Before
    fun firstRunDone() = rule.pastFirstRun()

    @Test
    fun thePasswordScreenSetsThePasswordAndCloses() {
        // A transfer id is put in the server state by hand, because this test never passes through
        // the information screen, which creates one in the other tests.
        rule.server.state.user.takeoverId = "T0001"
        // the intent the takeover information screen starts it with
        val intent = Intent(rule.app, TakeoverInformationPasswordActivity::class.java)
        val activity = Robolectric.buildActivity(TakeoverInformationPasswordActivity::class.java, intent).setup().get()
        settle()
        activity.findViewById<EditText>(R.id.edittextTakeoverPasswordInput)!!.setText("abcd1234")
        activity.findViewById<EditText>(R.id.edittextTakeoverPasswordVerificationInput)!!.setText("abcd1234")
        // settle runs after typing, so anything the screen does on text change has finished before
        // the click.
        settle()
        activity.findViewById<View>(R.id.buttonTakeoverPassword)!!.performClick()
        settle()
        assertEquals("abcd1234", rule.server.state.user.takeoverPassword)
        // isFinishing shows the screen closed itself after the password was saved.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theInputScreenTakesTheOtherAccountOverAfterConfirming() {
        val intent = startedBy { TakeoverInputActivity.start(TakeoverInputAction(it)) }
        val activity = Robolectric.buildActivity(TakeoverInputActivity::class.java, intent).setup().get()
        settle()
        activity.findViewById<EditText>(R.id.edittextTakeoverIdInput)!!.setText("T8K2M4P6")
        activity.findViewById<EditText>(R.id.edittextTakeoverPasswordInput)!!.setText("palcy2024")
        settle()
        activity.findViewById<View>(R.id.buttonSubmit)!!.performClick()
        settle()
        // The latest dialog is the confirmation. The user hash changes only after its positive
        // button, and a second dialog's button then closes the screen.
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("「まんがずき」さんのデータを引き継ぎます。この端末のデータは消えます。", dialog.findViewById<TextView>(R.id.message)!!.text.toString())
        dialog.findViewById<View>(R.id.positiveButton)!!.performClick()
        settle()
        // After confirming, the server's current user hash is the other account's.
        assertEquals("u2b8e4d77", rule.server.state.user.userHash)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button)!!.performClick()
        settle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theInformationScreenShowsTheTransferIdAndOpensThePasswordScreen() {
        val intent = startedBy { TakeoverInformationActivity.start(TakeoverInformationAction(it)) }
        val activity = Robolectric.buildActivity(TakeoverInformationActivity::class.java, intent).setup().get()
        settle()
        // Read only after the screen has loaded. The !! fails the test if no transfer id was left
        // in the state.
        val takeoverId = rule.server.state.user.takeoverId!!
        val texts = views(activity.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), texts.containsAll(listOf(takeoverId, "takeover_password_set_label")))
        // Views are searched in pre-order and TextViews are skipped, so the match is the first
        // non-text view with the button id.
        views(activity.window.decorView).first { it.id == R.id.button && it !is TextView }.performClick()
        assertEquals(TakeoverInformationPasswordActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /**
     * Lists a view and all its descendants in pre-order, the view itself first.
     */
    private fun views(v: View): List<View> = listOf(v) + if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
}
