/*
 * Checks the activity the manifest declares for dynamic links. When the intent carries resolved
 * DynamicLinkData, it forwards to the resolved deep link; when no link is resolved, it opens
 * MainActivity on the home tab. open() finds the declared activity through the package manager,
 * builds it by reflection, waits for resolution to finish and returns the first intent it started.
 */
package jp.rallelix.da.modules.core.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import jp.rallelix.da.ServerRule
import jp.rallelix.da.settle
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DynamicLinksActivityTest {
    @get:Rule
    val rule = ServerRule()

    /** Opens a dynamic link as the system does: the activity that the manifest gives for it. */
    private fun open(intent: Intent): Intent {
        // Intent(intent) copies the intent, so setPackage does not change the caller's intent;
        // `!!` fails the test if no activity in the package claims it.
        val declared = rule.app.packageManager.resolveActivity(Intent(intent).setPackage(rule.app.packageName), 0)!!.activityInfo.name
        val activity = Robolectric.buildActivity(Class.forName(declared).asSubclass(Activity::class.java), intent).setup().get()
        // Ten rounds, about a second of real time, for the link's resolution, which completes off
        // the setup call.
        settle(10)
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun aResolvedDynamicLinkOpensItsLinkAndAnUnresolvedOneOpensHome() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://reader.example/c1"))
        // Play services hand the resolved link in with the intent.
        SafeParcelableSerializer.serializeToIntentExtra(
            DynamicLinkData("https://reader.example/c1", "palcy://palcy.jp/comics/1", 0, 0L, null, null),
            link, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA",
        )
        assertEquals(Uri.parse("palcy://palcy.jp/comics/1"), open(link).data)
        // This intent carries no DynamicLinkData, so nothing resolves, and the activity must fall
        // back to the home tab.
        val home = open(Intent(Intent.ACTION_VIEW, Uri.parse("https://reader.example/unknown")))
        assertEquals(MainActivity::class.java.name, home.component?.className)
        // The tab is passed as the MainTab enum's name under the "key_main_fragment" extra.
        assertEquals(MainTab.HOME.name, home.getStringExtra("key_main_fragment"))
    }
}
