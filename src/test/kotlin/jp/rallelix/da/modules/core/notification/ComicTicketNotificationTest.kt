package jp.rallelix.da.modules.core.notification

import android.Manifest
import android.app.NotificationManager
import androidx.startup.InitializationProvider
import jp.rallelix.da.ServerRule
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The comic-ticket reminder: the worker WorkManager runs posts the notification that opens its comic. */
@RunWith(RobolectricTestRunner::class)
class ComicTicketNotificationTest {
    @get:Rule
    val rule = ServerRule()

    @Test
    fun theReminderPostsForItsComicWhenItsTimeComes() {
        // Android names the app's process after its package; Robolectric leaves it unset, and WorkManager then takes
        // itself for a secondary process and runs nothing.
        rule.app.applicationInfo.processName = rule.app.packageName
        Robolectric.setupContentProvider(InitializationProvider::class.java, "jp.rallelix.da.androidx-startup")
        shadowOf(rule.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val comic = rule.server.state.comic("1")
        // The tickets are full again now, so the reminder is due at once.
        ComicTicketNotificationWorkManager(rule.app)
            .setNotification("1", System.currentTimeMillis(), comic.title, rule.app.getString(R.string.api_base_url) + "images/comics/1.png")

        val manager = shadowOf(rule.app.getSystemService(NotificationManager::class.java))
        repeat(50) { if (manager.allNotifications.isEmpty()) settle(1) }
        val notification = manager.allNotifications.single()
        assertTrue(shadowOf(notification).contentText.contains(comic.title))
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals("palcy://palcy.jp/comics/1", opens.dataString)
    }
}
