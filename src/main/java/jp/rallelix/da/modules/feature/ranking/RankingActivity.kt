/*
 * Shows rankings as tabs over a view pager, with one tab and one content fragment per ComicRanking
 * held in the pager adapter. Whenever the view model's rankings list changes, the adapter's items
 * are replaced, and the tabs are rebuilt from their titles. Selecting a tab sends that tab's
 * ranking back to the view model through publishRanking. onCreate starts a single fetch, and every
 * value its returned LiveData emits is passed to the HTTP error dialog helper. The screen reports
 * itself as the Ranking screen type through the tracking interface.
 */
package jp.rallelix.da.modules.feature.ranking

import actions.OpenRankingAction
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import app.ui.errors.HttpErrorDialogs
import com.google.android.material.tabs.TabLayout
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider as TrackableScreen
import jp.rallelix.da.modules.model.palcy.ComicRanking
import org.koin.androidx.viewmodel.ext.android.viewModel
import jp.rallelix.da.modules.feature.ranking.databinding.ActivityRankingBinding
import timber.log.Timber

class RankingActivity : AppCompatActivity(), TrackableScreen {

    private val binding by lazy { ActivityRankingBinding.inflate(layoutInflater) }
    private val viewModel by viewModel<RankingViewModel>()

    /**
     * The adapter owns the list that getCount, the tab titles and getRanking all index into, so
     * tab positions and list positions match.
     */
    private val pagerAdapter = RankingPagerAdapter()

    override val palcyScreenType: TrackableScreen.ScreenType
        get() = TrackableScreen.ScreenType.Ranking

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back)
            setNavigationOnClickListener { finish() }
            setTitle(R.string.ranking_title)
        }

        binding.viewPager.adapter = pagerAdapter
        // setupWithViewPager creates tabs from getPageTitle and recreates them each time the
        // adapter calls notifyDataSetChanged.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab has no position, so nothing is published.
                val position = tab?.position ?: return
                viewModel.publishRanking(pagerAdapter.getRanking(position))
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        viewModel.rankings.observe(this) {
            Timber.d(it.toString())
            pagerAdapter.replaceRankings(it)
        }

        loadRanking()
    }

    private fun loadRanking() {
        // Each call attaches a new observer, so calling this more than once would show each error
        // once per observer.
        viewModel.fetchRankings().observe(this) {
            HttpErrorDialogs.showHttpError(it, this, binding.root)
        }
    }

    // Behavior 1: only the current fragment is resumed
    private inner class RankingPagerAdapter :
        FragmentStatePagerAdapter(supportFragmentManager, 1) {

        private val items: MutableList<ComicRanking> = mutableListOf()

        override fun getCount(): Int = items.size

        override fun getPageTitle(position: Int): CharSequence = items[position].title

        /**
         * Each page gets a new fragment built from the ranking and its index, and the state
         * adapter calls this again to rebuild pages it has removed.
         */
        override fun getItem(position: Int): Fragment =
            RankingTabContentFragment.newInstance(items[position], position)

        fun getRanking(position: Int) = items[position]

        /**
         * The list is cleared and refilled in place, so count, titles and getRanking all read the
         * new data after the notify; three rankings in gives three tabs, and an empty list leaves
         * no tabs.
         */
        fun replaceRankings(rankingList: List<ComicRanking>) {
            items.clear()
            items.addAll(rankingList)
            notifyDataSetChanged()
        }

    }

    companion object {
        fun createIntent(activity: Activity): Intent =
            Intent(activity, RankingActivity::class.java)

        fun start(action: OpenRankingAction) = action.activity.startActivity(createIntent(action.activity))
    }
}
