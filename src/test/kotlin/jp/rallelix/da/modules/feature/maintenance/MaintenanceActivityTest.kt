/*
 * Checks that SerializationMagazineActivity, once set up while the server state's health status is
 * 503, starts MaintenanceActivity, and that it does not do so before then. The maintenance screen
 * is then built from the very intent that was captured, and the test asserts that it shows the
 * state's maintenance message and is not finishing. openScreen drains Robolectric's queue of
 * started activities, so each call sees only the intents started by that call.
 */
package jp.rallelix.da.modules.feature.maintenance

import android.content.Intent
import jp.rallelix.da.ServerRule
import jp.rallelix.da.modules.feature.comic.shownTexts
import jp.rallelix.da.modules.feature.serialization.SerializationMagazineActivity
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app-wide callback's health check: a screen other than MainActivity, resumed while the server is in maintenance, gives way to MaintenanceActivity. */
@RunWith(RobolectricTestRunner::class)
class MaintenanceActivityTest {
    @get:Rule
    val rule = ServerRule()

    private fun openScreen(): List<Intent> {
        Robolectric.buildActivity(SerializationMagazineActivity::class.java, SerializationMagazineActivity.createIntent(rule.app, "m1")).setup()
        settle()
        // nextStartedActivity removes each intent it returns and gives null when the queue is
        // empty, which ends the sequence. This leaves the queue empty for the next call.
        return generateSequence { shadowOf(rule.app).nextStartedActivity }.toList()
    }

    @Test
    fun inMaintenanceAResumedScreenOpensTheMaintenanceScreenWithTheServersMessage() {
        rule.pastFirstRun()
        val maintenance = MaintenanceActivity::class.java.name
        // The baseline: with the default health status, nothing started targets
        // MaintenanceActivity.
        assertTrue(openScreen().none { it.component?.className == maintenance })
        rule.server.state.healthStatus = 503
        // single fails on zero matches and also on more than one, so exactly one maintenance
        // intent must be started.
        val intent = openScreen().single { it.component?.className == maintenance }
        // Building the screen from the captured intent carries over whatever extras the health
        // check put on it.
        val screen = Robolectric.buildActivity(MaintenanceActivity::class.java, intent).setup().get()
        settle()
        assertTrue(shownTexts().toString(), rule.server.state.maintenanceMessage in shownTexts())
        // isFinishing is compared with false so that a failure reports the actual value.
        assertEquals(false, screen.isFinishing)
    }
}
