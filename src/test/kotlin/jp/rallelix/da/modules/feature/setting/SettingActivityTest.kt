/*
 * Drives SettingActivity as a returning user. Each test opens it through the intent its start
 * builds, finds list rows by their title text, then reads or clicks them. A saved nickname must
 * reach the server state of ServerRule and also show again in its row. A blank nickname must bring
 * up the server's message in a dialog and change nothing.
 */
package jp.rallelix.da.modules.feature.setting

import action.OpenSettingAction
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import jp.rallelix.da.R
import jp.rallelix.da.ServerRule
import jp.rallelix.da.modules.feature.takeover.TakeoverInformationActivity
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import jp.rallelix.da.startedBy
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    @get:Rule
    val rule = ServerRule()

    /**
     * Runs before every test, so open() never meets the first-run path.
     */
    @Before
    fun firstRunDone() = rule.pastFirstRun()

    /** The settings screen, opened by the intent its own start builds. */
    private fun open(): SettingActivity {
        val intent = startedBy { SettingActivity.start(OpenSettingAction(it)) }
        // settle runs after setup so the rows already hold loaded values before any lookup.
        return Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get().also { settle() }
    }

    /**
     * Lists a view and all its descendants in pre-order, the view itself first. A view that is not
     * a ViewGroup ends the recursion.
     */
    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** The list row whose title reads [title]. */
    private fun SettingActivity.row(title: String): ViewGroup =
        views(window.decorView).filterIsInstance<TextView>().single { it.id == R.id.title && it.text == title }.parent as ViewGroup

    /**
     * The !! makes the test fail if the row has no value view.
     */
    private fun ViewGroup.value() = findViewById<TextView>(R.id.value)!!.text.toString()

    @Test
    fun theSettingsShowTheServedNicknameAndOpenTheDataTransfer() {
        val activity = open()
        assertEquals(rule.server.state.user.nickname, activity.row("settingNickname").value())
        activity.row("settingDataTransfer").performClick()
        settle()
        // Robolectric queues started activities instead of starting them. nextStartedActivity
        // takes the next intent from that queue, and its component must name the data-transfer
        // screen.
        assertEquals(TakeoverInformationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun aNewNicknameIsSavedAndShown() {
        val activity = open()
        activity.row("settingNickname").performClick()
        settle()
        // The edit field and apply button are looked up on the activity after the row click, so
        // the nickname editor must be part of the activity's own view tree.
        activity.findViewById<EditText>(R.id.editTextNickname)!!.setText("よみびと")
        activity.findViewById<Button>(R.id.buttonApply)!!.performClick()
        settle()
        assertEquals("よみびと", rule.server.state.user.nickname)
        // The new name must reach both the server state and the row, which shows it was saved and
        // then reloaded.
        assertEquals("よみびと", activity.row("settingNickname").value())
    }

    @Test
    fun aBlankNicknameIsRefusedWithTheServersMessage() {
        val activity = open()
        val before = rule.server.state.user.nickname
        activity.row("settingNickname").performClick()
        settle()
        // A single space, not empty text, is entered. The dialog's message must be exactly the
        // refusal text the server answers with.
        activity.findViewById<EditText>(R.id.editTextNickname)!!.setText(" ")
        activity.findViewById<Button>(R.id.buttonApply)!!.performClick()
        settle()
        assertEquals("ニックネームは1〜16文字で入力してください", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        // On refusal, neither the server state nor the row may change.
        assertEquals(before, rule.server.state.user.nickname)
        assertEquals(before, activity.row("settingNickname").value())
    }
}
