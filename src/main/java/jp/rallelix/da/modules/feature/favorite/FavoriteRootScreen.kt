/*
 * Shows the favorites area as a tab row above a horizontal pager, with one tab per FavoriteTab
 * entry: the favorite comics list and the read history. Both the tab row and the pager use the
 * same PagerState, so tapping a tab scrolls the pager and swiping the pager moves the tab
 * selection. The root composable registers a navigation listener while resumed, which records a
 * timestamp when the user leaves the favorite destinations. It reloads the current tab's data on
 * every resume and every page change. It also answers Favorite screen-type requests from a shared
 * flow with the more specific type for the visible tab.
 */
package jp.rallelix.da.modules.feature.favorite

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.core.compose.LifecycleEffect
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider.ScreenType
import jp.rallelix.da.modules.core.interfaces.ScreenTypeFlows
import jp.rallelix.da.modules.core.interfaces.ScreenTypeViewModel
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.favorite.comics.FavoriteAllComicsFragment
import jp.rallelix.da.modules.feature.favorite.comics.FavoriteComicsScreen
import jp.rallelix.da.modules.feature.favorite.comics.FavoriteComicsViewModel
import jp.rallelix.da.modules.feature.favorite.readhistory.FavoriteReadHistoryScreen
import jp.rallelix.da.modules.feature.favorite.readhistory.FavoriteReadHistoryViewModel
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 * お気に入り全体の画面
 */
@Composable
fun FavoriteRootScreen(
    navController: NavController,
    viewModel: FavoriteRootViewModel,
    favoriteComicsViewModel: FavoriteComicsViewModel,
    favoriteReadHistoryViewModel: FavoriteReadHistoryViewModel,
    scrollerViewModel: ScreenTypeViewModel,
    startFavoriteAll: () -> Unit,
    startHome: () -> Unit,
    startComicDetail: (comicId: String) -> Unit,
    startGiftBox: () -> Unit
) {
    // The page count comes from FavoriteTab.entries, and pages are mapped back to tabs by
    // position, so a new entry also needs a branch in every when below.
    val pagerState = rememberPagerState(pageCount = {
        FavoriteTab.entries.size
    })
    val scope = rememberCoroutineScope()
    // The listener is created only once, so it reads the view model through this state to reach
    // the instance from the latest recomposition rather than the one captured first.
    val favoriteComicsViewModelState = rememberUpdatedState(favoriteComicsViewModel)
    // remember keeps one listener instance, so the remove and add calls in onResume act on the
    // same object; its selection flag lives in the closure and starts false.
    val listener = remember {
        var isFavoriteTabSelected = false
        NavController.OnDestinationChangedListener { _, destination, _ ->
            val wasFavoriteTabSelected = isFavoriteTabSelected
            // A destination that is not a fragment returns here and leaves the flag unchanged.
            val fragmentDestination = destination as? FragmentNavigator.Destination
                ?: return@OnDestinationChangedListener
            // For example, going from FavoriteAllComicsFragment to another fragment turns the flag
            // from true to false and records the timestamp, while going from the root to all
            // comics keeps it true and records nothing.
            isFavoriteTabSelected = listOf(
                FavoriteRootFragment::class.java.name,
                FavoriteAllComicsFragment::class.java.name,
            ).contains(fragmentDestination.className)
            // お気に入りタブから離れたときに開いた時刻を記録する
            if (wasFavoriteTabSelected && !isFavoriteTabSelected) {
                favoriteComicsViewModelState.value.updateFavoriteTabOpenedTimestamp()
            }
        }
    }
    // The listener is removed before it is added so that repeated resumes never register it twice;
    // onStop removes it, so navigation while stopped is not tracked.
    LifecycleEffect(
        onResume = {
            navController.removeOnDestinationChangedListener(listener)
            navController.addOnDestinationChangedListener(listener)
            if (viewModel.hasReadTabRequest()) {
                // The scroll runs in a launched coroutine, and any page change it causes also
                // starts a load in the currentPage effect below.
                scope.launch {
                    pagerState.scrollToPage(FavoriteTab.READ.ordinal)
                }
            }
            when (FavoriteTab.entries[pagerState.currentPage]) {
                FavoriteTab.FAVORITE -> {
                    favoriteComicsViewModel.loadFavoriteComics()
                }

                FavoriteTab.READ -> {
                    favoriteReadHistoryViewModel.loadReadComicsDetail()
                }
            }
        },
        onStop = {
            navController.removeOnDestinationChangedListener(listener)
        },
    )
    // Keyed on the flow object, so collection starts once and runs while this screen is composed.
    // Events that are not ScreenType.Favorite are filtered out.
    LaunchedEffect(ScreenTypeFlows.sharedFlow) {
        ScreenTypeFlows.sharedFlow
            .filterIsInstance<ScreenType.Favorite>()
            .collect {
                // pagerState is read when each event arrives, so the emitted type matches the page
                // visible at that moment.
                val type = when (FavoriteTab.entries[pagerState.currentPage]) {
                    FavoriteTab.FAVORITE -> ScreenType.FavoriteList
                    FavoriteTab.READ -> ScreenType.FavoriteHistory
                }
                scrollerViewModel.emitScreenType(type)
            }
    }
    // Keyed on currentPage, so this runs on first composition and again each time the settled
    // current page changes.
    LaunchedEffect(pagerState.currentPage) {
        when (FavoriteTab.entries[pagerState.currentPage]) {
            FavoriteTab.FAVORITE -> {
                // お気に入り一覧
                favoriteComicsViewModel.loadFavoriteComics()
            }

            FavoriteTab.READ -> {
                // 読み履歴
                // リストを読み込む
                favoriteReadHistoryViewModel.loadReadComicsDetail()
            }
        }
    }

    // Pads for the top and side system bars only, then consumes all system bar insets so nested
    // content does not pad for them again.
    Column(
        modifier = Modifier
            .windowInsetsPadding(
                WindowInsets.systemBars.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top),
            )
            .consumeWindowInsets(
                WindowInsets.systemBars,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The tab row and the pager take the same state, so tab selection and the visible page
        // stay in step.
        FavoriteTabRow(pagerState)
        FavoriteHorizontalPager(
            favoriteComicsViewModel = favoriteComicsViewModel,
            favoriteReadHistoryViewModel = favoriteReadHistoryViewModel,
            pagerState = pagerState,
            startFavoriteAll = startFavoriteAll,
            startHome = startHome,
            startComicDetail = startComicDetail,
            startGiftBox = startGiftBox,
        )
    }
}

@Composable
private fun FavoriteHorizontalPager(
    favoriteComicsViewModel: FavoriteComicsViewModel,
    favoriteReadHistoryViewModel: FavoriteReadHistoryViewModel,
    pagerState: PagerState,
    startFavoriteAll: () -> Unit,
    startHome: () -> Unit,
    startComicDetail: (comicId: String) -> Unit,
    startGiftBox: () -> Unit
) {
    // Each page index selects its FavoriteTab entry by position, matching the tab order in
    // FavoriteTabRow.
    HorizontalPager(state = pagerState) { page ->
        when (FavoriteTab.entries[page]) {
            FavoriteTab.FAVORITE -> {
                FavoriteComicsScreen(
                    startFavoriteAll = startFavoriteAll,
                    startHome = startHome,
                    startComicDetail = startComicDetail,
                    viewModel = favoriteComicsViewModel
                )
            }

            FavoriteTab.READ -> {
                FavoriteReadHistoryScreen(
                    startComicDetail = startComicDetail,
                    startGiftBox = startGiftBox,
                    viewModel = favoriteReadHistoryViewModel
                )
            }
        }
    }
}

@Composable
internal fun FavoriteTabRow(
    pagerState: PagerState
) {
    // The scope is tied to this composable, so a running tab animation is cancelled if it leaves
    // composition.
    val coroutineScope = rememberCoroutineScope()
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        divider = {},
    ) {
        // Tabs are drawn in entry order, so a tab's index is the pager page it scrolls to.
        FavoriteTab.entries.forEachIndexed { index, item ->
            Tab(
                selected = pagerState.currentPage == index,
                onClick = {
                    coroutineScope.launch {
                        // The indicator follows currentPage, which updates as the animated scroll
                        // moves across pages.
                        pagerState.animateScrollToPage(index)
                    }
                },
                text = {
                    Text(
                        text = when (item) {
                            // Titles come from string resources so they follow the device
                            // language.
                            FavoriteTab.FAVORITE -> stringResource(id = R.string.favorite_tab_title_favorite)
                            FavoriteTab.READ -> stringResource(id = R.string.favorite_tab_title_read)
                        },
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 20.sp,
                    )
                },
                selectedContentColor = AppColors.swatch1,
                unselectedContentColor = AppColors.swatch4,
            )
        }
    }
}

@Preview
@Composable
private fun FavoriteTabRowPreview() {
    AppTheme.wrapContent {
        // The preview creates its own pager state with the same page count, so the tab row renders
        // without any view model.
        FavoriteTabRow(rememberPagerState { FavoriteTab.entries.size })
    }
}
