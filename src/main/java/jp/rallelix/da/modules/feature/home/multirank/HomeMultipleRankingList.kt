/*
 * Shows one ComicRanking as a fixed column of six slots. Each slot takes the rank at its index, or
 * a 70dp blank when the list is shorter. Each present entry reports an impression once through
 * impComic from a LaunchedEffect. Clicks are forwarded to onClickItem with the ranking and that
 * entry.
 */
package jp.rallelix.da.modules.feature.home.multirank

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import jp.rallelix.da.modules.core.compose.getWindowSizeClassForPreview
import jp.rallelix.da.modules.factory.palcymodel.ComicRankingFactory
import jp.rallelix.da.modules.model.palcy.ComicRanking
import jp.rallelix.da.modules.model.palcy.RankingRank

/**
 * The slot count is fixed, so a ranking with more than six entries shows only its first six.
 */
private const val RANKING_SIZE = 6

@Composable
fun HomeMultipleRankingList(
    comicRanking: ComicRanking,
    widthSizeClass: WindowWidthSizeClass,
    onClickItem: (ComicRanking, RankingRank, Int) -> Unit,
    impComic: (ComicRanking, RankingRank, Int) -> Unit
) {
    Column(
        modifier = Modifier.padding(top = 8.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        repeat(RANKING_SIZE) {
            val rankingItemOrNull = comicRanking.ranks.getOrNull(it)
            // LaunchedEffect keyed on Unit runs once while the slot stays in composition, so
            // impComic fires once per present entry rather than on every recomposition. The effect
            // is created for empty slots too, which is why the null check sits inside it.
            LaunchedEffect(Unit) {
                if (rankingItemOrNull != null) {
                    impComic.invoke(comicRanking, rankingItemOrNull, it)
                }
            }
            if (rankingItemOrNull != null) {
                HomeMultipleRankingListItem(
                    model = HomeMultipleRankingListItemModel(rankingItemOrNull),
                    widthSizeClass = widthSizeClass,
                    onClickItem = { onClickItem.invoke(comicRanking, rankingItemOrNull, it) }
                )
            } else {
                // Keeps the slot height when the ranking has fewer entries
                Spacer(modifier = Modifier.height(70.dp))
            }
            // Only indices 0 through 4 get the 8dp gap, so six slots get five gaps and nothing
            // follows the last one.
            if (it < 5) {
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}

@Preview
@Composable
private fun HomeMultipleRankingListPreview() {
    AppTheme {
        HomeMultipleRankingList(
            comicRanking = ComicRankingFactory.create(0),
            widthSizeClass = getWindowSizeClassForPreview().widthSizeClass,
            onClickItem = { _, _, _ -> },
            impComic = { _, _, _ -> }
        )
    }
}
