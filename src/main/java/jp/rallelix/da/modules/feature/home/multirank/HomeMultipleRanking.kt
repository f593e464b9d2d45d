/*
 * Shows several rankings as a row of tabs above a horizontal pager, both driven by one PagerState
 * that the caller owns. Tapping a tab animates the pager to that page, and the pager's current
 * page decides which tab is selected and coloured. Each page passes its ranking to
 * HomeMultipleRankingList and reports an impression when that page enters composition. The width
 * class picks the layout: compact screens use tabs sized to their text and let the next page peek
 * in. Wider screens stretch the tabs evenly and give each page a fixed width.
 */
package jp.rallelix.da.modules.feature.home.multirank

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.model.palcy.ComicRanking
import jp.rallelix.da.modules.model.palcy.RankingRank
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent
import kotlinx.coroutines.launch

@Composable
internal fun HomeMultipleRanking(
    layout: HomeLayoutContent.MultipleRanking,
    pagerState: PagerState,
    windowSizeClass: WindowSizeClass,
    onClickItem: (ComicRanking, RankingRank, Int) -> Unit,
    impMultipleRankingComics: (ComicRanking) -> Unit,
    impComic: (ComicRanking, RankingRank, Int) -> Unit,
) {
    val scope = rememberCoroutineScope()
    // The colour is an optional string read by parseColor, which throws on text it cannot parse. A
    // null value falls back to transparent for both the column and the tab row.
    val backgroundColor = layout.backgroundColor?.let { Color(android.graphics.Color.parseColor(it)) } ?: Color.Transparent
    // This is the width of the whole screen from the configuration, not the width measured for
    // this composable.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val rankings = layout.contents.rankings
    val isCompact = windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact

    Column(
        modifier = Modifier.background(backgroundColor),
    ) {
        ScrollableTabRow(
            selectedTabIndex = pagerState.currentPage,
            containerColor = backgroundColor,
            edgePadding = 0.dp,
            divider = {},
        ) {
            // The tab index lines up with the pager page because both read the same rankings list
            // in the same order.
            rankings.forEachIndexed { index, ranking ->
                val selected = pagerState.currentPage == index
                Tab(
                    selected = selected,
                    onClick = {
                        scope.launch {
                            // animateScrollToPage suspends, so it runs in a scope that lives as
                            // long as this composition.
                            pagerState.animateScrollToPage(index)
                        }
                    },
                ) {
                    Text(
                        modifier = Modifier
                            .then(
                                if (isCompact) {
                                    Modifier
                                } else {
                                    // This runs only inside the loop, so it is never reached with
                                    // an empty list. For example, 3 rankings on a 900dp screen
                                    // give each tab a minimum width of 300dp.
                                    Modifier.widthIn(
                                        min = screenWidth / rankings.size,
                                    )
                                },
                            )
                            .padding(
                                horizontal = 16.dp,
                                vertical = 12.dp,
                            ),
                        text = ranking.title,
                        color = if (selected) {
                            AppColors.swatch1
                        } else {
                            AppColors.swatch4
                        },
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 20.sp,
                    )
                }
            }
        }

        HorizontalPager(
            state = pagerState,
            // End padding lets the following page show beside the current one.
            contentPadding = if (isCompact) {
                PaddingValues(end = 64.dp)
            } else {
                // On a 900dp screen the end padding is 900 − 320 = 580dp. If the pager spans the
                // screen, that leaves 320dp per page: a 312dp card plus an 8dp gap, since page
                // spacing is 0 here.
                PaddingValues(end = screenWidth - (312.dp + 8.dp))
            },
            pageSpacing = if (isCompact) 8.dp else 0.dp,
        ) { page ->
            val ranking = layout.contents.rankings[page]
            // The Unit key makes this fire once each time a page enters composition. This includes
            // a peeking neighbour page, and it fires again when a disposed page comes back.
            LaunchedEffect(Unit) {
                impMultipleRankingComics(ranking)
            }
            HomeMultipleRankingList(
                comicRanking = ranking,
                widthSizeClass = windowSizeClass.widthSizeClass,
                onClickItem = onClickItem,
                impComic = impComic,
            )
        }
    }
}

@Preview
@Preview(device = "id:pixel_c")
@Preview(device = "id:pixel_c", widthDp = 900, heightDp = 1280)
@Composable
private fun HomeMultipleRankingPreview() {
    // The theme has no content, so these previews show no ranking block.
    AppTheme {
    }
}
