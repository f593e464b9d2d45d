/*
 * Runs the account-transfer flow inside MainActivity, reached by deep links. Progress is followed
 * through the nav controller's current destination and ServerRule's server state. Small helpers
 * type into EditTexts, click a view and settle, and read or click views in Robolectric's latest
 * dialog. submit types the id, types the password and clicks submit, in that order. The tests
 * cover creating and showing a transfer id with its password, a transfer with the right
 * credentials, and a wrong password after the input screen is left and returned to.
 */
package jp.rallelix.da.modules.feature.takeover

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import jp.rallelix.da.R
import jp.rallelix.da.ServerRule
import jp.rallelix.da.launchMain
import jp.rallelix.da.modules.core.app.MainActivity
import jp.rallelix.da.navController
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TakeoverTest {
    @get:Rule
    val rule = ServerRule()

    @Before
    fun firstRunDone() = rule.pastFirstRun()

    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * Only views that are shown count, so views that are hidden, or inside a hidden parent, are
     * left out.
     */
    private fun MainActivity.texts() = views(window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    private fun MainActivity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    /**
     * Every tap ends with settle, so callers can assert right after it.
     */
    private fun MainActivity.tap(id: Int) {
        findViewById<View>(id)!!.performClick()
        settle()
    }

    /**
     * Always targets the most recent dialog, so a tap after a new dialog opens hits the new one.
     */
    private fun dialogTap(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(id)!!.performClick()
        settle()
    }

    private fun dialogMessage() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message)!!.text.toString()

    private fun MainActivity.submit(takeoverId: String, password: String) {
        type(R.id.edittextTakeoverIdInput, takeoverId)
        type(R.id.edittextTakeoverPasswordInput, password)
        tap(R.id.buttonSubmit)
    }

    @Test
    fun theTransferIdIsMadeAndShownAndAPasswordIsSet() {
        val activity = launchMain("palcy://palcy.jp/takeover_information").get()
        // Launching the information screen is enough for a transfer id to appear in the server
        // state.
        val takeoverId = rule.server.state.user.takeoverId
        assertNotNull(takeoverId)
        assertTrue(activity.texts().containsAll(listOf(takeoverId, "takeover_password_set_label")))
        // the password row (the id row's copy button shares its id)
        views(activity.window.decorView).first { it.id == R.id.button && it !is TextView }.performClick()
        settle()
        // The password row click navigates to the set-password fragment inside the same activity.
        assertEquals(R.id.takeoverSetPasswordFragment, activity.navController.currentDestination?.id)
        activity.type(R.id.edittextTakeoverPasswordInput, "abcd1234")
        activity.type(R.id.edittextTakeoverPasswordVerificationInput, "abcd1234")
        activity.tap(R.id.buttonTakeoverPassword)
        assertEquals("abcd1234", rule.server.state.user.takeoverPassword)
        // After saving, navigation returns to the information screen, and the row label switches
        // from set to change.
        assertEquals(R.id.takeoverInformationFragment, activity.navController.currentDestination?.id)
        assertTrue(activity.texts().contains("takeover_password_change_label"))
    }

    @Test
    fun aTakeoverWithTheRightIdAndPasswordMovesTheAccountHere() {
        val activity = launchMain("palcy://palcy.jp/takeover_input").get()
        activity.submit("T8K2M4P6", "palcy2024")
        assertEquals("「まんがずき」さんのデータを引き継ぎます。この端末のデータは消えます。", dialogMessage())
        // The confirmation dialog alone moves nothing: the current user's hash is unchanged until
        // the confirm button is tapped.
        assertEquals("u7f3a9c01", rule.server.state.user.userHash)
        dialogTap(R.id.confirmButton)
        val state = rule.server.state
        // After confirming, the current user becomes the other account, with its hash and coin
        // count, and the list of other accounts is empty.
        assertEquals("u2b8e4d77", state.user.userHash)
        assertEquals(500, state.user.coin)
        assertTrue(state.otherAccounts.isEmpty())
        dialogTap(R.id.okButton)
        // Only checks that the input fragment is left, not which destination follows.
        assertTrue(activity.navController.currentDestination?.id != R.id.takeoverInputFragment)
    }

    @Test
    fun aWrongPasswordIsRefusedAndTheScreenSaysSoWithOneFormAfterTheScreenIsLeftAndReturnedTo() {
        val activity = launchMain("palcy://palcy.jp/takeover_input").get()
        // Navigating away and popping back recreates the input fragment's view. The count then
        // checks the form exists once, not twice.
        activity.navController.navigate(R.id.takeoverInformationFragment)
        settle()
        activity.navController.popBackStack()
        settle()
        assertEquals(1, views(activity.window.decorView).count { it.id == R.id.edittextTakeoverIdInput })
        activity.submit("T8K2M4P6", "wrongpass")
        assertEquals("引き継ぎIDまたはパスワードが違います", dialogMessage())
        // A refused password leaves the user hash, the other account and the destination
        // unchanged.
        assertEquals("u7f3a9c01", rule.server.state.user.userHash)
        assertEquals(1, rule.server.state.otherAccounts.size)
        assertEquals(R.id.takeoverInputFragment, activity.navController.currentDestination?.id)
    }
}
