/*
 * Redeems serial codes through SerialcodeActivity and checks both the dialog text and the server's
 * gift records. open starts the screen from the intent its start records on a bare host. redeem
 * enters a code, presses apply and returns the message of the latest dialog. The first test
 * redeems one code on two separate screens and expects a single gift; the second expects an
 * unknown code to change nothing.
 */
package jp.rallelix.da.modules.feature.serialcode

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import hc.StartSerialcodeAction
import jp.rallelix.da.R
import jp.rallelix.da.ServerRule
import jp.rallelix.da.modules.feature.giftbox.GiftboxActivity
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SerialcodeTest {
    @get:Rule
    val rule = ServerRule()

    /**
     * Every test starts as a returning user.
     */
    @Before
    fun firstRunDone() = rule.pastFirstRun()

    /** The serial code screen, opened by the intent its own start builds. */
    private fun open(): SerialcodeActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SerialcodeActivity.start(StartSerialcodeAction(host))
        val activity = Robolectric.buildActivity(SerialcodeActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        settle()
        return activity
    }

    private fun SerialcodeActivity.redeem(code: String): String {
        // Settling after setText lets the screen react to the entered code before apply is
        // pressed.
        findViewById<EditText>(R.id.editTextSerialcode)!!.setText(code)
        settle()
        findViewById<Button>(R.id.buttonApply)!!.performClick()
        settle()
        // The latest dialog is the one opened last, so each redeem reads its own result.
        return ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    @Test
    fun aValidCodeGrantsItsGiftOnce() {
        val activity = open()
        assertEquals("serialcode_message_gift", activity.redeem("PALCY-GIFT-2030"))
        // The gift's id is the code with a 'serial-' prefix; single fails on zero matches or more
        // than one.
        val gift = rule.server.state.gifts.single { it.id == "serial-PALCY-GIFT-2030" }
        assertEquals(3, gift.rewardInt)
        // The gift waits in the box, not yet received.
        assertFalse(gift.received)
        // "view gift" opens the gift box
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        // The dialog's positive button starts GiftboxActivity, seen here through the host's
        // recorded next intent.
        assertEquals(GiftboxActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // the same code again is refused and grants nothing more
        assertEquals("このシリアルコードは使用済みです", open().redeem("PALCY-GIFT-2030"))
        // Counting every 'serial-' gift shows that the refused attempt added none.
        assertEquals(1, rule.server.state.gifts.count { it.id.startsWith("serial-") })
    }

    @Test
    fun anUnknownCodeIsRefusedWithTheServersMessage() {
        val before = rule.server.state.gifts.size
        assertEquals("シリアルコードが正しくありません", open().redeem("NO-SUCH-CODE"))
        // Neither the gift list nor the set of redeemed codes changes.
        assertEquals(before, rule.server.state.gifts.size)
        assertTrue(rule.server.state.redeemedSerialCodes.isEmpty())
    }
}
