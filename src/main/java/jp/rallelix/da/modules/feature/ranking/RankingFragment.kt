/*
 * Shows a toolbar and a tab strip over a pager with one page per comic ranking, filled from a view
 * model shared with other screens. The view model's rankings data drives the pager adapter, and
 * picking a tab sends that tab's ranking back through publishRanking. Loading starts only after
 * both observers are attached.
 */
package jp.rallelix.da.modules.feature.ranking

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import app.extensions.viewBinding
import app.ui.errors.HttpErrorDialogs
import com.google.android.material.tabs.TabLayout
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.palcy.PalcyLayoutFragment
import jp.rallelix.da.modules.core.resources.R as CoreR
import jp.rallelix.da.modules.feature.ranking.databinding.FragmentRankingBinding
import jp.rallelix.da.modules.model.palcy.ComicRanking
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

class RankingFragment : PalcyLayoutFragment(R.layout.fragment_ranking) {

    private val binding by viewBinding(FragmentRankingBinding::bind)
    private val viewModel: RankingViewModel by sharedViewModel()
    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType = PalcyScreenTypeProvider.ScreenType.Ranking

    /**
     * Pages live in the child fragment manager, so they belong to this fragment, and only the
     * visible page is resumed.
     */
    private inner class RankingPagerAdapter :
        FragmentStatePagerAdapter(
            childFragmentManager,
            BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {

        /**
         * List order is page order, and positions index it directly.
         */
        private val rankings = arrayListOf<ComicRanking>()

        override fun getItem(position: Int): Fragment {
            val ranking = rankings[position]
            return RankingTabContentFragment.newInstance(ranking, position)
        }

        override fun getCount(): Int {
            return rankings.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return rankings[position].title
        }

        /**
         * Replaces the whole list, then notifies, so the pager and its linked tabs rebuild.
         * Duplicate rankings become separate pages.
         */
        fun setRankings(rankingList: List<ComicRanking>) {
            rankings.clear()
            rankings.addAll(rankingList)
            notifyDataSetChanged()
        }

        fun getRanking(position: Int): ComicRanking = rankings[position]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // No drawer is used, and the fallback returns false, so an up press the controller cannot
        // handle is not consumed.
        binding.toolbar.setupWithNavController(
            findNavController(),
            AppBarConfiguration.Builder(findNavController().graph)
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener { false }
                .build()
        )
        binding.toolbar.setTitle(CoreR.string.ranking_title)

        val adapter = RankingPagerAdapter()

        binding.viewPager.adapter = adapter
        // Tabs take their titles from getPageTitle and are rebuilt whenever the adapter changes.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.tabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab != null) {
                        // The tab position indexes the adapter's list, which stays valid only
                        // because the tabs are built from that same list.
                        val ranking = adapter.getRanking(tab.position)
                        viewModel.publishRanking(ranking)
                    }
                }
            }
        )

        viewModel.rankings.observe(viewLifecycleOwner) {
            Timber.d(it.toString())
            adapter.setRankings(it)
        }
        loadRanking()
    }

    private fun loadRanking() {
        // Each value the fetch emits goes to the error dialog helper, anchored to this screen's
        // root view.
        viewModel.fetchRankings().observe(viewLifecycleOwner) {
            HttpErrorDialogs.showHttpError(it, requireContext(), binding.root)
        }
    }
}
