/*
 * Hosts the discovery screen in a Compose view and sends its clicks to navigation. The fragment
 * collects two flows from the shared view model: `state` and `conditions`. While `conditions` is
 * null, the screen shows shimmer placeholders or an error fill chosen by `state`. Once
 * `conditions` holds a model, it shows a scrollable column with one row per non-empty section, and
 * screen-type events scroll that column back to the top. Section clicks end in the private
 * navigation helpers, except banners, which follow their own link. Pull-to-refresh and the error
 * retry both call `loadDiscoveries`, and three preview sets render the loaded, error and loading
 * cases.
 */
package jp.rallelix.da.modules.feature.search.discovery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.Crossfade
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.navigation.fragment.findNavController
import app.theme.AppTheme
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import jp.rallelix.da.modules.core.compose.foundation.rememberLazyListStateForever
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.navigation.ComicDetailNavigation
import jp.rallelix.da.modules.core.navigation.GenreListNavigation
import jp.rallelix.da.modules.core.navigation.TagNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyFragment
import jp.rallelix.da.modules.feature.search.genre.GenreType
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshState
import jp.rallelix.da.modules.core.compose.PalcyErrorFill
import jp.rallelix.da.modules.core.compose.getWindowSizeClassForPreview
import jp.rallelix.da.modules.core.interfaces.ScreenTypeFlows
import jp.rallelix.da.modules.factory.palcymodel.DiscoveryConditionsFactory
import jp.rallelix.da.modules.model.palcy.ComicCompleted
import jp.rallelix.da.modules.model.palcy.ComicTag
import jp.rallelix.da.modules.model.palcy.TagPickup
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import jp.rallelix.da.modules.model.palcy.homes.HomeBanner
import app.theme.AppTheme.wrapContent

class DiscoveryFragment : PalcyFragment() {

    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.Discovery
    /**
     * Koin's `sharedViewModel` resolves the view model from the host activity's scope. Other
     * fragments of that activity that ask for `DiscoveryViewModel` the same way get the same
     * instance, and loaded data outlives this fragment's view.
     */
    private val viewModel: DiscoveryViewModel by sharedViewModel()

    companion object {
        fun newInstance() = DiscoveryFragment()
    }

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A new ComposeView is built each time the view is created. Its content is set once and
        // then recomposes from the two collected flows.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    val discoveryState by viewModel.state.collectAsState()
                    val conditions by viewModel.conditions.collectAsState()
                    // `remember` has no keys here, but `derivedStateOf` re-reads both delegated
                    // states, so the flag still follows them. For example, a Success state with
                    // null conditions gives false.
                    val isSuccess by remember {
                        derivedStateOf {
                            discoveryState is DiscoveryState.Success && conditions != null
                        }
                    }
                    // The argument is passed again on every recomposition, and accompanist applies
                    // it to the remembered state. The refresh indicator is therefore on whenever
                    // `isSuccess` is false. If conditions stay non-null while the state leaves
                    // Success, the old content stays visible under the indicator.
                    val swipeRefreshState = rememberSwipeRefreshState(!isSuccess)
                    // Each list state is requested under its own string key. Reusing a key would
                    // make two lists share one scroll position.
                    val discoverySuccessListState = rememberLazyListStateForever("discovery_success")
                    val mostlySearchComicListState = rememberLazyListStateForever("discovery_mostly_search_comic_list")
                    val completedComicListState = rememberLazyListStateForever("discovery_completed_comic_list")
                    val shortStoryComicListState = rememberLazyListStateForever("discovery_short_story_comic_list")
                    // Lets the Compose column take part in nested scrolling with the View parents
                    // that hold this ComposeView.
                    val nestedScrollConnection = rememberNestedScrollInteropConnection()

                    // The fade runs when `conditions` switches between null and a model, and when
                    // a model that is not equal to the previous one arrives. During the fade, the
                    // outgoing value is rendered too. Inside the click lambdas below, `it` is the
                    // clicked item, not this model.
                    Crossfade(targetState = conditions) {
                        // The situation row's "more" opens the SITUATION genre list. The
                        // short-story header opens the fixed "short_story" tag.
                        DiscoveryScreen(
                            discoveryModel = it,
                            discoveryState = discoveryState,
                            swipeRefreshState = swipeRefreshState,
                            lazyListState = discoverySuccessListState,
                            nestedScrollConnection = nestedScrollConnection,
                            mostlySearchComicsLazyListState = mostlySearchComicListState,
                            completedComicsLazyListState = completedComicListState,
                            shortStoryComicsLazyListState = shortStoryComicListState,
                            windowSizeClass = calculateWindowSizeClass(requireActivity()),
                            onReload = viewModel::loadDiscoveries,
                            onClickMostlySearchComic = {
                                startComicActivity(it.id)
                            },
                            onClickCompletedComic = {
                                startComicActivity(it.comic.id)
                            },
                            onClickBanner = {
                                it.link.navigate(requireActivity(), findNavController())
                            },
                            onClickGenreTag = {
                                startTagActivity(it.tag.id)
                            },
                            onClickGenreTagMore = {
                                navigateGenreList(GenreType.DEFAULT)
                            },
                            onClickCategoryTag = {
                                startTagActivity(it.tag.id)
                            },
                            onClickCategoryTagMore = {
                                navigateGenreList(genreType = GenreType.CATEGORY)
                            },
                            onClickEmotionTag = {
                                startTagActivity(it.tag.id)
                            },
                            onClickEmotionTagMore = {
                                navigateGenreList(genreType = GenreType.EMOTION)
                            },
                            onClickSituationTag = {
                                startTagActivity(it.id)
                            },
                            onClickSituationTagMore = {
                                navigateGenreList(genreType = GenreType.SITUATION)
                            },
                            onClickShortStoryComic = {
                                startComicActivity(it.id)
                            },
                            onClickShortStoryComicMore = {
                                startTagActivity("short_story")
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Only the enum's ordinal is sent, so reordering the `GenreType` entries changes which list
     * each "more" button opens.
     */
    private fun navigateGenreList(genreType: GenreType) {
        findNavController().navigate(palcyNavigation = GenreListNavigation(genreType.ordinal))
    }

    /**
     * Despite the name, no activity is started: this pushes a comic-detail destination on the
     * fragment's NavController.
     */
    private fun startComicActivity(comicId: String) {
        findNavController().navigate(palcyNavigation = ComicDetailNavigation(comicId))
    }

    /**
     * Also goes through the NavController. It takes tag ids from `TagPickup.tag.id`, from
     * `ComicTag.id`, and from the fixed "short_story" string.
     */
    private fun startTagActivity(tagId: String) {
        findNavController().navigate(palcyNavigation = TagNavigation(tagId))
    }
}

/**
 * Shown only while no model exists. An Error state becomes a full error fill whose retry calls
 * `onReload`. Every other state shows placeholders.
 */
@Composable
fun DiscoveryLoadingScreen(
    state: DiscoveryState,
    windowSizeClass: WindowSizeClass,
    onReload: () -> Unit,
) {
    // The `else` branch also catches `Success`, so a success state that arrives before its
    // conditions still shows shimmer rather than an empty screen.
    when (state) {
        is DiscoveryState.Error ->
            PalcyErrorFill(state.errorMessage) { onReload() }

        else ->
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                contentPadding = PaddingValues(
                    top = 16.dp,
                    bottom = 48.dp,
                ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The placeholders follow the loaded section order: most-searched, completed, two
                // pickup-tag grids, then short stories. The spacing and padding match the loaded
                // column so the crossfade does not jump. Each shimmer object is used as the
                // receiver for `renderItem` inside the item scope.
                item { with(MostlySearchShimmerItem(windowSizeClass)) { renderItem() } }
                item { with(CompletedComicShimmerItem(windowSizeClass)) { renderItem() } }
                item { with(PickupTagGridShimmerItem(windowSizeClass)) { renderItem() } }
                item { with(PickupTagGridShimmerItem(windowSizeClass)) { renderItem() } }
                item { with(ShortStoryComicShimmerItem(windowSizeClass)) { renderItem() } }
            }
    }
}

/**
 * Holds no state of its own: the caller owns every list state, the refresh state and all
 * callbacks. This keeps scroll positions stable across the Crossfade in the fragment and lets
 * previews pass fixed values.
 */
@Composable
@Suppress("LongParameterList")
fun DiscoveryScreen(
    discoveryModel: DiscoveryModel?,
    discoveryState: DiscoveryState,
    swipeRefreshState: SwipeRefreshState,
    lazyListState: LazyListState,
    nestedScrollConnection: NestedScrollConnection,
    mostlySearchComicsLazyListState: LazyListState,
    completedComicsLazyListState: LazyListState,
    shortStoryComicsLazyListState: LazyListState,
    windowSizeClass: WindowSizeClass,
    onReload: () -> Unit,
    onClickMostlySearchComic: (MinimumComic) -> Unit,
    onClickCompletedComic: (ComicCompleted) -> Unit,
    onClickBanner: (HomeBanner) -> Unit,
    onClickGenreTag: (TagPickup) -> Unit,
    onClickGenreTagMore: () -> Unit,
    onClickCategoryTag: (TagPickup) -> Unit,
    onClickCategoryTagMore: () -> Unit,
    onClickEmotionTag: (TagPickup) -> Unit,
    onClickEmotionTagMore: () -> Unit,
    onClickSituationTag: (ComicTag) -> Unit,
    onClickSituationTagMore: () -> Unit,
    onClickShortStoryComic: (MinimumComic) -> Unit,
    onClickShortStoryComicMore: () -> Unit,
) {
    // The null check on the model decides the layout; `discoveryState` only chooses between
    // placeholders and the error fill inside this branch.
    if (discoveryModel == null) {
        // Fades when the state changes, for example from LoadingState to Error, or from Error back
        // to loading on retry.
        Crossfade(targetState = discoveryState) { state ->
            DiscoveryLoadingScreen(state = state, windowSizeClass = windowSizeClass, onReload = { onReload() })
        }
    } else {
        // Pull-to-refresh exists only on the loaded layout. Without a model, the only way to
        // reload is the error fill's retry.
        SwipeRefresh(
            state = swipeRefreshState,
            onRefresh = { onReload() },
        ) {
            DiscoverySuccessScreen(
                model = discoveryModel,
                lazyListState = lazyListState,
                nestedScrollConnection = nestedScrollConnection,
                mostlySearchComicsLazyListState = mostlySearchComicsLazyListState,
                completedComicsLazyListState = completedComicsLazyListState,
                shortStoryComicsLazyListState = shortStoryComicsLazyListState,
                windowSizeClass = windowSizeClass,
                onClickMostlySearchComic = { onClickMostlySearchComic(it) },
                onClickCompletedComic = { onClickCompletedComic(it) },
                onClickBanner = { onClickBanner(it) },
                onClickGenreTag = { onClickGenreTag(it) },
                onClickGenreTagMore = { onClickGenreTagMore() },
                onClickCategoryTag = { onClickCategoryTag(it) },
                onClickCategoryTagMore = { onClickCategoryTagMore() },
                onClickEmotionTag = { onClickEmotionTag(it) },
                onClickEmotionTagMore = { onClickEmotionTagMore() },
                onClickSituationTag = { onClickSituationTag(it) },
                onClickSituationTagMore = { onClickSituationTagMore() },
                onClickShortStoryComic = { onClickShortStoryComic(it) },
                onClickShortStoryComicMore = { onClickShortStoryComicMore() },
            )
        }
    }
}

/**
 * Each preview renders three times: with the default device, on a pixel_c, and on a pixel_c forced
 * to 900×1280 dp.
 */
@Composable
@Preview(showBackground = true)
@Preview(
    device = "id:pixel_c",
    showBackground = true,
)
@Preview(
    device = "id:pixel_c",
    widthDp = 900,
    heightDp = 1280,
    showBackground = true,
)
fun DiscoveryScreenPreview() {
    // Builds the model from factory conditions and pairs it with a Success state, so the loaded
    // branch is drawn with the refresh indicator off.
    val conditions = DiscoveryConditionsFactory.createDiscoveryConditions()
    val model = DiscoveryModel(conditions)
    val loadedState = DiscoveryState.Success(model = model)
    val swipeRefreshState = rememberSwipeRefreshState(isRefreshing = false)
    wrapContent {
        DiscoveryScreen(
            discoveryModel = model,
            discoveryState = loadedState,
            swipeRefreshState = swipeRefreshState,
            lazyListState = rememberLazyListState(),
            nestedScrollConnection = rememberNestedScrollInteropConnection(),
            mostlySearchComicsLazyListState = rememberLazyListState(),
            completedComicsLazyListState = rememberLazyListState(),
            shortStoryComicsLazyListState = rememberLazyListState(),
            windowSizeClass = getWindowSizeClassForPreview(),
            onReload = {},
            onClickMostlySearchComic = {},
            onClickCompletedComic = {},
            onClickBanner = {},
            onClickGenreTag = {},
            onClickGenreTagMore = {},
            onClickCategoryTag = {},
            onClickCategoryTagMore = {},
            onClickEmotionTag = {},
            onClickEmotionTagMore = {},
            onClickSituationTag = {},
            onClickSituationTagMore = {},
            onClickShortStoryComic = {},
            onClickShortStoryComicMore = {},
        )
    }
}

@Composable
@Preview(showBackground = true)
@Preview(
    device = "id:pixel_c",
    showBackground = true,
)
@Preview(
    device = "id:pixel_c",
    widthDp = 900,
    heightDp = 1280,
    showBackground = true,
)
fun DiscoveryScreenPreviewError() {
    // A null model with an Error state sends `DiscoveryScreen` to the error fill, which shows this
    // message text.
    val state = DiscoveryState.Error(errorMessage = "DiscoveryScreenPreviewError")
    val swipeRefreshState = rememberSwipeRefreshState(isRefreshing = false)
    wrapContent {
        DiscoveryScreen(
            discoveryModel = null,
            discoveryState = state,
            swipeRefreshState = swipeRefreshState,
            lazyListState = rememberLazyListState(),
            mostlySearchComicsLazyListState = rememberLazyListState(),
            nestedScrollConnection = rememberNestedScrollInteropConnection(),
            completedComicsLazyListState = rememberLazyListState(),
            shortStoryComicsLazyListState = rememberLazyListState(),
            windowSizeClass = getWindowSizeClassForPreview(),
            onReload = {},
            onClickMostlySearchComic = {},
            onClickCompletedComic = {},
            onClickBanner = {},
            onClickGenreTag = {},
            onClickGenreTagMore = {},
            onClickCategoryTag = {},
            onClickCategoryTagMore = {},
            onClickEmotionTag = {},
            onClickEmotionTagMore = {},
            onClickSituationTag = {},
            onClickSituationTagMore = {},
            onClickShortStoryComic = {},
            onClickShortStoryComicMore = {},
        )
    }
}

@Composable
@Preview(showBackground = true)
@Preview(
    device = "id:pixel_c",
    showBackground = true,
)
@Preview(
    device = "id:pixel_c",
    widthDp = 900,
    heightDp = 1280,
    showBackground = true,
)
fun DiscoveryScreenPreviewLoading() {
    // A null model with LoadingState sends `DiscoveryScreen` to the shimmer column.
    val state = DiscoveryState.LoadingState
    val swipeRefreshState = rememberSwipeRefreshState(isRefreshing = false)
    wrapContent {
        DiscoveryScreen(
            discoveryModel = null,
            discoveryState = state,
            swipeRefreshState = swipeRefreshState,
            lazyListState = rememberLazyListState(),
            nestedScrollConnection = rememberNestedScrollInteropConnection(),
            mostlySearchComicsLazyListState = rememberLazyListState(),
            completedComicsLazyListState = rememberLazyListState(),
            shortStoryComicsLazyListState = rememberLazyListState(),
            windowSizeClass = getWindowSizeClassForPreview(),
            onReload = {},
            onClickMostlySearchComic = {},
            onClickCompletedComic = {},
            onClickBanner = {},
            onClickGenreTag = {},
            onClickGenreTagMore = {},
            onClickCategoryTag = {},
            onClickCategoryTagMore = {},
            onClickEmotionTag = {},
            onClickEmotionTagMore = {},
            onClickSituationTag = {},
            onClickSituationTagMore = {},
            onClickShortStoryComic = {},
            onClickShortStoryComicMore = {},
        )
    }
}

/**
 * Lays out the loaded model as a single vertical list. Each section becomes its own lazy item, and
 * the three horizontal comic rows keep their scroll positions in the states passed in.
 */
@Composable
@Suppress("LongMethod", "LongParameterList")
fun DiscoverySuccessScreen(
    model: DiscoveryModel,
    lazyListState: LazyListState,
    nestedScrollConnection: NestedScrollConnection,
    mostlySearchComicsLazyListState: LazyListState,
    completedComicsLazyListState: LazyListState,
    shortStoryComicsLazyListState: LazyListState,
    windowSizeClass: WindowSizeClass,
    onClickMostlySearchComic: (MinimumComic) -> Unit,
    onClickCompletedComic: (ComicCompleted) -> Unit,
    onClickBanner: (HomeBanner) -> Unit,
    onClickGenreTag: (TagPickup) -> Unit,
    onClickGenreTagMore: () -> Unit,
    onClickCategoryTag: (TagPickup) -> Unit,
    onClickCategoryTagMore: () -> Unit,
    onClickEmotionTag: (TagPickup) -> Unit,
    onClickEmotionTagMore: () -> Unit,
    onClickSituationTag: (ComicTag) -> Unit,
    onClickSituationTagMore: () -> Unit,
    onClickShortStoryComic: (MinimumComic) -> Unit,
    onClickShortStoryComicMore: () -> Unit,
) {
    // The effect below is keyed on this flow object. A new flow instance would cancel the running
    // collection and start another one.
    val screenTypes = ScreenTypeFlows.sharedFlow
    // Moves the list back to the top whenever a matching screen event arrives.
    LaunchedEffect(screenTypes) {
        // collect never returns on its own, so this effect lives until the screen leaves
        // composition. Events sent while it is not composed are not seen here.
        // collect handles one event at a time, so a Discovery that arrives mid-animation is
        // handled after the current scroll suspends to completion.
        DiscoveryFilteredFlow(screenTypes).collect(ScrollToTopCollector(lazyListState))
    }
    // The nested-scroll modifier connects this column's scrolling to the interop connection from
    // the fragment. `state` is the same list state that the scroll-to-top collector moves.
    LazyColumn(
        modifier = Modifier
            .nestedScroll(nestedScrollConnection),
        state = lazyListState,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        contentPadding = PaddingValues(
            top = 16.dp,
            bottom = 48.dp,
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Copied to a local so the banner key lambda and item content read the same list.
        val banners = model.banners
        // Each section is emitted only when its list is non-empty, so empty sections leave no gap.
        // Its fixed string key lets the lazy column keep item state when sections above it appear
        // or vanish after a reload.
        if (model.mostlySearchComics.isNotEmpty()) {
            item(key = "mostlySearchComics") {
                MostlySearchComicsItem(
                    mostlySearchComicsLazyListState,
                    model.mostlySearchComics,
                    windowSizeClass,
                    onClickMostlySearchComic,
                )(this)
            }
        }
        if (model.completedComics.isNotEmpty()) {
            item(key = "completedComics") {
                CompletedComicsItem(
                    completedComicsLazyListState,
                    model.completedComics,
                    windowSizeClass,
                    onClickCompletedComic,
                )(this)
            }
        }
        if (banners.isNotEmpty()) {
            // Each banner is its own lazy item, keyed by the banner value itself. Banner values
            // must therefore be distinct from each other and from the section string keys, or the
            // column gets duplicate keys.
            items(
                count = banners.size,
                key = { banners[it] },
            ) {
                // Every banner item gets the whole list plus its index `it`. The item object is
                // built, then invoked with the item scope and that index.
                DiscoveryBannerItem(
                    banners,
                    windowSizeClass,
                    onClickBanner,
                )(this, it)
            }
        }
        if (model.genreTags.isNotEmpty()) {
            item(key = "genreTags") {
                GenreTagsItem(
                    model.genreTags,
                    windowSizeClass,
                    onClickGenreTag,
                    onClickGenreTagMore,
                )(this)
            }
        }
        if (model.categoryTags.isNotEmpty()) {
            item(key = "categoryTags") {
                CategoryTagsItem(
                    model.categoryTags,
                    windowSizeClass,
                    onClickCategoryTag,
                    onClickCategoryTagMore,
                )(this)
            }
        }
        if (model.emotionTags.isNotEmpty()) {
            item(key = "emotionTags") {
                EmotionTagsItem(
                    model.emotionTags,
                    windowSizeClass,
                    onClickEmotionTag,
                    onClickEmotionTagMore,
                )(this)
            }
        }
        // The two callbacks are passed by position, with the "more" callback before the tag
        // callback. This is the reverse of the other tag rows.
        if (model.situationTags.isNotEmpty()) {
            item(key = "situationTags") {
                SituationTagsItem(
                    model.situationTags,
                    windowSizeClass,
                    onClickSituationTagMore,
                    onClickSituationTag,
                )(this)
            }
        }
        // Short stories are the last section. Its "more" callback goes to the fragment's fixed-tag
        // navigation rather than to a genre list.
        if (model.shortStoryComics.isNotEmpty()) {
            item(key = "shortStoryComics") {
                ShortStoryComicsItem(
                    shortStoryComicsLazyListState,
                    model.shortStoryComics,
                    windowSizeClass,
                    onClickShortStoryComic,
                    onClickShortStoryComicMore,
                )(this)
            }
        }
    }
}
