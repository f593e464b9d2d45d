/*
 * Shows one comic ranking as a vertical list with dividers, built from the ComicRanking and
 * position that newInstance stores in the arguments. Each row reports an impression when bound and
 * a tap before opening that comic's detail screen, and both reports carry the ranking and its
 * position. A RankingViewModel shared with the activity sends events, and the list scrolls back to
 * the top when an event's title matches this tab's ranking.
 */
package jp.rallelix.da.modules.feature.ranking

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.extensions.viewBinding
import app.ranking.tracking.ImpressionRankingComic
import app.ranking.tracking.TapRankingComic
import jp.rallelix.da.modules.core.extensions.ItemAdapter
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider.ScreenType
import jp.rallelix.da.modules.core.interfaces.ResourceItemDecoration
import jp.rallelix.da.modules.core.navigation.ComicDetailNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyLayoutFragment
import jp.rallelix.da.modules.core.resources.R as CoreR
import jp.rallelix.da.modules.feature.ranking.databinding.FragmentRankingTabContentBinding
import jp.rallelix.da.modules.item.comic.ComicLineRankingItem
import jp.rallelix.da.modules.model.palcy.ComicRanking
import jp.rallelix.da.modules.model.palcy.RankingRank
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class RankingTabContentFragment : PalcyLayoutFragment(R.layout.fragment_ranking_tab_content) {
    override val palcyScreenType: ScreenType
        get() = ScreenType.RankingComics(ranking.title)

    /**
     * Scoping to the activity gives every ranking tab the same instance, so each tab sees every
     * event and must filter for its own.
     */
    private val viewModel: RankingViewModel by sharedViewModel(owner = { requireActivity() })
    private val binding by viewBinding(FragmentRankingTabContentBinding::bind)

    private val ranking: ComicRanking by lazy {
        // A missing argument falls back to a ranking with an empty title and no ranks, which shows
        // an empty list.
        requireArguments().getParcelable<ComicRanking>(KEY_RANKING) ?: ComicRanking("", listOf())
    }

    /**
     * Bundle.getInt returns 0 when the key is absent, so a missing position is tracked as 0.
     */
    private val rankingPosition by lazy { requireArguments().getInt(KEY_RANKING_POSITION) }

    /**
     * Being lazy, this is first built in onViewCreated, after the listeners field below has been
     * set; built eagerly, it would capture listeners before initialization.
     */
    private val itemAdapter: ItemAdapter by lazy {
        val itemAdapter = ItemAdapter()
        val items = ranking.ranks.map { rank ->
            ComicLineRankingItem(rank, listeners)
        }
        itemAdapter.addAll(items)
        itemAdapter
    }

    private val listeners = object : ComicLineRankingItem.RankingListener {
        override fun onRankBound(rank: RankingRank) {
            ImpressionRankingComic(rankingRank = rank, comicRanking = ranking, rankingSortOrder = rankingPosition).track()
        }

        override fun onClickRank(rank: RankingRank) {
            // Tracking is sent before navigating, so the tap is recorded while this fragment is
            // still current.
            TapRankingComic(rankingRank = rank, comicRanking = ranking, rankingSortOrder = rankingPosition).track()
            findNavController().navigate(palcyNavigation = ComicDetailNavigation(rank.comic.id))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.run {
            setVertical()
            addItemDecoration(
                ResourceItemDecoration(
                    context, itemAdapter,
                    CoreR.color.divider,
                    CoreR.dimen.dividerHeight, listOf(
                        CoreR.dimen.dividerMargin
                    )
                )
            )
            updateAdapter(itemAdapter)
        }
        // The collection runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed and never touches a stale binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.filter { it.title == ranking.title }
                .collect {
                    binding.recyclerView.smoothScrollToPosition(0)
                }
        }
    }

    companion object {
        private const val KEY_RANKING = "key_ranking"
        private const val KEY_RANKING_POSITION = "key_ranking_position"
        /**
         * This is the only place the arguments are set, so creating the fragment another way
         * leaves ranking empty and position 0.
         */
        fun newInstance(ranking: ComicRanking, rankingPosition: Int) = RankingTabContentFragment().apply {
            arguments = bundleOf(KEY_RANKING to ranking, KEY_RANKING_POSITION to rankingPosition)
        }
    }
}
