/*
 * Opens the prize application detail and the applications list as standalone activities, using the
 * intents built by their own launch and start calls. They are read with shownTexts and tap from
 * the comic tests' package. The detail test taps the shipping-form entry and checks two things:
 * the application's status in the server state, and the address of the intent the screen started.
 */
package jp.rallelix.da.modules.feature.userapplication

import action.OpenUserApplicationsAction
import jp.rallelix.da.ServerRule
import jp.rallelix.da.modules.feature.comic.shownTexts
import jp.rallelix.da.modules.feature.comic.tap
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import jp.rallelix.da.startedBy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserApplicationActivitiesTest {
    @get:Rule
    val rule = ServerRule()

    @Before
    fun firstRunDone() = rule.pastFirstRun()

    @Test
    fun aWonApplicationsDetailShowsItsWinCodeAndSendsTheShippingInformation() {
        // Application a1 is the won one, the one that carries a win code.
        val intent = startedBy { UserApplicationDetailActivity.launch(it, "a1") }
        val activity = Robolectric.buildActivity(UserApplicationDetailActivity::class.java, intent).setup().get()
        settle()
        assertTrue(shownTexts().toString(), "PALCY-7Q4M" in shownTexts())
        tap("delivery_information_form")
        // The tap sets the application's status on the server and also starts an intent carrying
        // the form's address.
        assertEquals("sent_delivery_information", rule.server.state.applications.first { it.id == "a1" }.status)
        assertEquals("https://example.com/forms/a1", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun theApplicationsListShowsTheWonTheOpenAndTheClosedOnes() {
        val intent = startedBy { UserApplicationActivity.start(OpenUserApplicationsAction(it)) }
        // shownTexts and tap take no activity, so the controller returned by setup is not kept.
        Robolectric.buildActivity(UserApplicationActivity::class.java, intent).setup()
        settle()
        // The prize name is read from item y3 in the server state rather than written out.
        val prize = rule.server.state.yellItems.first { it.id == "y3" }.name
        val texts = shownTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf("user_application_winning", "user_application_in_application", "user_application_closed", prize)))
    }
}
