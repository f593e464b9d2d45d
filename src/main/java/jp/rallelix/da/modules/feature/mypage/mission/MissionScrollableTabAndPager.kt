/*
 * Shows mission sheets as a row of titled tabs above a horizontal pager, with the shared
 * PagerState deciding which sheet is selected. Both tab rows read currentPage to highlight the
 * tab, draw the indicators and color the titles, while the pager shows one MissionSheetScreen per
 * page. A tab click only reports its index through onClickTab, so the caller must move the pager
 * for the selection to change. Two previews cover the fixed and scrollable layouts.
 */
package jp.rallelix.da.modules.feature.mypage.mission

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.model.palcy.missions.Mission
import jp.rallelix.da.modules.model.palcy.missions.MissionSheet
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * pagerState's page count must not exceed missionSheetList.size, because each pager page indexes
 * the list directly.
 */
@Composable
fun MissionSheetTabAndPager(
    pagerState: PagerState,
    missionSheetList: ImmutableList<MissionSheet>,
    onClickTab: (Int) -> Unit,
    onClickMissionMainButton: (Mission) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Up to three sheets fit in a fixed tab row; more sheets use a scrollable one.
        if (missionSheetList.size <= 3) {
            TabRow(
                selectedTabIndex = pagerState.currentPage,
                indicator = { tabPositions ->
                    Indicators(tabPositions.toImmutableList(), pagerState)
                }
            ) {
                // A fixed row splits its width evenly among the tabs, so the text gets only
                // vertical padding.
                Tabs(missionSheetList, pagerState, onClickTab, PaddingValues(vertical = 16.dp))
            }
        } else {
            // Scrollable tabs size to their content, so the extra 20dp horizontal text padding
            // sets their width; an edgePadding of 0 starts the first tab at the edge of the row.
            ScrollableTabRow(
                selectedTabIndex = pagerState.currentPage,
                edgePadding = 0.dp,
                indicator = { tabPositions ->
                    Indicators(tabPositions.toImmutableList(), pagerState)
                }
            ) {
                Tabs(
                    missionSheetList,
                    pagerState,
                    onClickTab,
                    PaddingValues(vertical = 16.dp, horizontal = 20.dp)
                )
            }
        }
        // Each page index maps one to one onto missionSheetList; a page count larger than the list
        // would throw IndexOutOfBoundsException here.
        HorizontalPager(pagerState) { index ->
            val state = rememberMissionSheetScreenState(missionSheetList[index])
            MissionSheetScreen(state, { onClickMissionMainButton(it) })
        }
    }
}

@Composable
private fun Indicators(
    tabPositions: ImmutableList<TabPosition>,
    pagerState: PagerState
) {
    // Draws an indicator under every tab, not just the selected one: the current page's bar uses
    // swatch1 and the rest use swatch8, so unselected tabs still show a 4dp track.
    tabPositions.forEachIndexed { index, tabPosition ->
        TabRowDefaults.Indicator(
            modifier = with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPosition) },
            height = 4.dp,
            color = if (index == pagerState.currentPage) AppColors.swatch1 else AppColors.swatch8
        )
    }
}

@Composable
private fun Tabs(
    missionSheetList: ImmutableList<MissionSheet>,
    pagerState: PagerState,
    onClickTab: (Int) -> Unit,
    textPadding: PaddingValues
) {
    missionSheetList.forEachIndexed { index, missionSheet ->
        val selected = pagerState.currentPage == index
        // Selection follows currentPage rather than the click itself; clicking only invokes
        // onClickTab with this index.
        Tab(
            selected = selected,
            onClick = { onClickTab.invoke(index) },
        ) {
            Text(
                text = missionSheet.title,
                modifier = Modifier.padding(textPadding),
                color = if (selected) AppColors.swatch1 else AppColors.swatch4,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun MissionSheetTabAndPagerPreview() {
    // Three sheets meet the size <= 3 case, so this preview renders the fixed TabRow, with page 1
    // selected at start.
    val missionSheetList = (0..2).map {
        createMissionSheet(it)
    }

    AppTheme.wrapContent {
        MissionSheetTabAndPager(
            pagerState = rememberPagerState(1) {
                missionSheetList.size
            },
            missionSheetList = missionSheetList.toImmutableList(),
            onClickTab = {},
            onClickMissionMainButton = {}
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun ScrollableMissionSheetTabAndPagerPreview() {
    // Ten sheets exceed three, so this preview renders the ScrollableTabRow instead.
    val missionSheetList = (0..9).map {
        createMissionSheet(it)
    }

    AppTheme.wrapContent {
        MissionSheetTabAndPager(
            pagerState = rememberPagerState(1) {
                missionSheetList.size
            },
            missionSheetList = missionSheetList.toImmutableList(),
            onClickTab = {},
            onClickMissionMainButton = {}
        )
    }
}
