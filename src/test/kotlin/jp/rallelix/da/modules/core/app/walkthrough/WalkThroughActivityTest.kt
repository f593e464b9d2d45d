/*
 * Builds WalkThroughActivity from the intent that createIntent makes and checks its single-page
 * form: one pager item, the start button shown, the skip button hidden, and the show-walk-through
 * preference stored as false.
 */
package jp.rallelix.da.modules.core.app.walkthrough

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import jp.rallelix.da.R
import jp.rallelix.da.ServerRule
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The walk-through of another version, opened from its createIntent. */
@RunWith(RobolectricTestRunner::class)
class WalkThroughActivityTest {
    @get:Rule
    val rule = ServerRule()

    @Test
    fun theSingleWalkThroughShowsOnePageWithItsButtonAndCountsAsSeen() {
        rule.pastFirstRun()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // createIntent needs only a context, which the plain host supplies.
        val activity = Robolectric.buildActivity(WalkThroughActivity::class.java, WalkThroughActivity.createIntent(host)).setup().get()
        settle()
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)!!
        // ViewPager2 keeps its pages in an internal RecyclerView, its first child, so the item
        // count is read from that adapter.
        assertEquals(1, (pager.getChildAt(0) as RecyclerView).adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.get_started_button)!!.visibility)
        // INVISIBLE rather than GONE, so the skip button still takes its space.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.skip_button)!!.visibility)
        val key = activity.getString(R.string.preference_key_show_walk_through)
        // The default true is what getBoolean returns for a key never written, so false proves the
        // activity stored false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(key, true))
    }
}
