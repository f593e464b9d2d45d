/*
 * Shows a horizontally swiped walkthrough of image pages and closes when the user taps skip or
 * get-started. A feature flag chooses one page or two. A page-change callback swaps the skip
 * button and dots indicator for the get-started button on the last page. Each time the activity
 * resumes, it writes false under the walkthrough preference key.
 */
package jp.rallelix.da.modules.core.app.walkthrough

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2
import databinding.WalkThroughBinding
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import strings.AppStrings
import jp.rallelix.da.modules.core.app.WalkThroughPage
import jp.rallelix.da.modules.core.interfaces.FeatureFlags
import org.koin.android.ext.android.inject

class WalkThroughActivity : AppCompatActivity() {
    private val binding by lazy { WalkThroughBinding.inflate(layoutInflater) }
    private val featureFlags: FeatureFlags by inject()
    /**
     * Built on first use in onCreate, and its item count decides which position is last: one page
     * makes index 0 last, and two pages make index 1 last.
     */
    private val groupAdapter by lazy {
        GroupAdapter<GroupieViewHolder>().apply {
            when {
                featureFlags.isSingleWalkThroughEnabled() -> add(WalkThroughItem(WalkThroughPage.walkThroughSingle))
                else -> {
                    add(WalkThroughItem(WalkThroughPage.walkThroughFirst))
                    add(WalkThroughItem(WalkThroughPage.walkThroughSecond))
                }
            }
        }
    }
    private val sharedPreference by lazy { PreferenceManager.getDefaultSharedPreferences(this) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.run {
            viewPager.apply {
                orientation = ViewPager2.ORIENTATION_HORIZONTAL
                adapter = groupAdapter
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // With the single page, position 0 is already the last page, so skip and
                        // the dots never show there. INVISIBLE keeps their layout space, while
                        // GONE removes the button's space.
                        if (position == groupAdapter.itemCount - 1) {
                            getStartedButton.visibility = View.VISIBLE
                            dotsIndicator.visibility = View.INVISIBLE
                            skipButton.visibility = View.INVISIBLE
                        } else {
                            getStartedButton.visibility = View.GONE
                            dotsIndicator.visibility = View.VISIBLE
                            skipButton.visibility = View.VISIBLE
                        }
                    }
                })
            }
            // Attached only after the adapter is assigned, so the pager already holds its pages.
            dotsIndicator.attachTo(viewPager)
            // Both buttons only finish the activity, because the preference was already written in
            // onResume.
            getStartedButton.setOnClickListener { finish() }
            skipButton.setOnClickListener { finish() }
        }
    }

    override fun onResume() {
        super.onResume()
        // Written on every resume rather than on a button tap, so leaving by back or skip still
        // stores false.
        sharedPreference.edit {
            putBoolean(this@WalkThroughActivity.getString(AppStrings.keyShowWalkThrough), false)
            apply()
        }
    }

    companion object {
        fun createIntent(activity: FragmentActivity) = Intent(activity, WalkThroughActivity::class.java)
    }
}
