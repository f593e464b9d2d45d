/*
 * Opens the prize application list through a deep link into MainActivity and reaches a detail by
 * tapping. It checks the destination, the shown texts, the clipboard and the application records
 * in ServerRule's server state. The application helper looks a record up by id. The last test
 * moves a1's procedure date into the past before launch to reach the expired path.
 */
package jp.rallelix.da.modules.feature.userapplication

import android.content.ClipboardManager
import android.content.Context
import java.util.Date
import jp.rallelix.da.R
import jp.rallelix.da.ServerRule
import jp.rallelix.da.launchMain
import jp.rallelix.da.modules.feature.comic.shownTexts
import jp.rallelix.da.modules.feature.comic.tap
import jp.rallelix.da.navController
import jp.rallelix.da.pastFirstRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The prize applications (histories/yell_applications) and their detail, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class UserApplicationTest {
    @get:Rule
    val rule = ServerRule()
    /**
     * first throws if no application has this id.
     */
    private fun application(id: String) = rule.server.state.applications.first { it.id == id }

    @Before
    fun returningUser() {
        rule.pastFirstRun()
    }

    @Test
    fun aWonApplicationsDetailCopiesTheWinCodeAndSendsTheShippingInformation() {
        val activity = launchMain("palcy://palcy.jp/histories/yell_applications").get()
        assertTrue(shownTexts().toString(), shownTexts().containsAll(listOf("user_application_winning", "user_application_in_application", "user_application_closed")))
        tap(rule.server.state.yellItems.first { it.id == "y3" }.name) // the won one comes first
        // The tap navigates inside MainActivity to the detail fragment, not to a new activity.
        assertEquals(R.id.userApplicationDetailFragment, activity.navController.currentDestination?.id)
        assertTrue(shownTexts().toString(), "PALCY-7Q4M" in shownTexts())
        tap("win_code_copy")
        // The copy entry must put exactly the win code into the first item of the primary clip.
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("PALCY-7Q4M", clipboard.primaryClip!!.getItemAt(0).text)
        tap("delivery_information_form")
        assertEquals("sent_delivery_information", application("a1").status)
        assertEquals("https://example.com/forms/a1", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun aLostApplicationsDetailOffersNeitherCodeNorForm() {
        launchMain("palcy://palcy.jp/histories/yell_applications")
        // This row is reached by its unit label text, the resource key followed by 2, rather than
        // by a prize name.
        tap("application_unit_format 2")
        assertTrue(shownTexts().toString(), "user_application_lost_text" in shownTexts())
        // A lost application shows neither the copy entry nor the form entry.
        assertFalse("win_code_copy" in shownTexts() || "delivery_information_form" in shownTexts())
    }

    @Test
    fun shippingInformationAfterTheProcedureDateIsRefused() {
        // 86,400,000 ms is one day, so the deadline is a day past. It is set before launch so the
        // detail reads it.
        application("a1").deliveryProcedureDate = Date(System.currentTimeMillis() - 86_400_000)
        launchMain("palcy://palcy.jp/histories/yell_applications")
        tap(rule.server.state.yellItems.first { it.id == "y3" }.name)
        tap("delivery_information_form")
        // Tapping the form after the deadline sets the status to expired instead of sent.
        assertEquals("expired_delivery_procedure", application("a1").status)
    }
}
