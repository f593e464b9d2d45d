/*
 * Shows one home-screen block of several comic rankings by hosting Compose content inside a
 * view-based Groupie tile. bind attaches the content to the tile's compose view, wrapped in
 * AppTheme. The block reports a whole-block impression once through the listener. Per-ranking
 * impressions, per-comic impressions and comic taps come back from HomeMultipleRanking through
 * callbacks. Each callback is forwarded to Listener together with the item's layout and
 * layoutPattern.
 */
package jp.rallelix.da.modules.feature.home.multirank

import android.app.Activity
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import app.extensions.stringHashCode
import app.theme.AppTheme
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import feature.home.binding.HomeComposeTileBinding
import jp.rallelix.da.modules.feature.home.R
import jp.rallelix.da.modules.model.palcy.ComicRanking
import jp.rallelix.da.modules.model.palcy.RankingRank
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent

/**
 * The Groupie id is the hash of "multiple_ranking_" plus layoutId, so two items with the same
 * layoutId get the same id whatever their contents. Data-class equality also compares listener.
 */
internal data class HomeMultipleRankingItem(
    val layout: HomeLayoutContent.MultipleRanking,
    val layoutPattern: String?,
    val listener: Listener
) : Item<GroupieViewHolder>("multiple_ranking_${layout.layoutId}".stringHashCode()) {

    /**
     * Each callback receives the layout and layoutPattern held by this item, so the implementer
     * does not have to track which block fired.
     */
    interface Listener {
        fun impMultipleRanking(layout: HomeLayoutContent.MultipleRanking, layoutPattern: String?)

        /**
         * comicSequence is the third value HomeMultipleRanking passes to onClickItem, the comic's
         * index within its rank.
         */
        fun tapMultipleRankingComic(
            layout: HomeLayoutContent.MultipleRanking,
            ranking: ComicRanking,
            rank: RankingRank,
            comicSequence: Int,
            layoutPattern: String?
        )

        fun impMultipleRankingComics(
            layout: HomeLayoutContent.MultipleRanking,
            ranking: ComicRanking,
            layoutPattern: String?
        )

        fun impMultipleRankingComic(
            layout: HomeLayoutContent.MultipleRanking,
            ranking: ComicRanking,
            rank: RankingRank,
            comicSequence: Int,
            layoutPattern: String?
        )
    }

    override fun getLayout(): Int = R.layout.home_compose_tile

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun bind(
        viewHolder: GroupieViewHolder,
        position: Int
    ) {
        // setContent runs on every bind, so a recycled tile's compose view gets this item's
        // content in place of the previous one.
        HomeComposeTileBinding.bind(viewHolder.itemView).compose.setContent {
            AppTheme {
                // Keyed on Unit, so the block impression fires when this content enters
                // composition, not on each recomposition.
                LaunchedEffect(Unit) {
                    listener.impMultipleRanking(layout, layoutPattern)
                }

                // The page count is read through a lambda, so one page per ranking; an empty
                // rankings list gives zero pages.
                val pagerState = rememberPagerState(
                    pageCount = { layout.contents.rankings.count() }
                )
                // calculateWindowSizeClass takes an Activity, so this cast requires the tile's
                // context to be one.
                val context = LocalContext.current as Activity
                val windowSizeClass = calculateWindowSizeClass(activity = context)

                // The three callbacks each add layout and layoutPattern before calling the
                // matching Listener method.
                HomeMultipleRanking(
                    layout = layout,
                    pagerState = pagerState,
                    windowSizeClass = windowSizeClass,
                    onClickItem = { comicRanking, rankingRank, rankingRankComicsIndex ->
                        listener.tapMultipleRankingComic(
                            layout = layout,
                            ranking = comicRanking,
                            rank = rankingRank,
                            comicSequence = rankingRankComicsIndex,
                            layoutPattern = layoutPattern
                        )
                    },
                    impMultipleRankingComics = { comicRanking ->
                        listener.impMultipleRankingComics(
                            layout = layout,
                            ranking = comicRanking,
                            layoutPattern = layoutPattern
                        )
                    },
                    impComic = { comicRanking, rankingRank, rankingRankComicsIndex ->
                        listener.impMultipleRankingComic(
                            layout = layout,
                            ranking = comicRanking,
                            rank = rankingRank,
                            comicSequence = rankingRankComicsIndex,
                            layoutPattern = layoutPattern
                        )
                    }
                )
            }
        }
    }
}
