/*
 * Shows a Compose screen that lists advertised comics. The stateless screen takes a DataState and
 * callbacks. It draws a Scaffold with a back-arrow app bar and lets DeprecatedLoadingUi pick the
 * loading, error or success content. On success it lists the pickup items, then a fixed header,
 * then the comic lines. The view-model overload feeds viewModel.state into the stateless screen,
 * turns both kinds of taps into a comic id for navigation, and routes reload and onboarding-flag
 * updates to the view model. Every tap and impression sends a tracking event carrying the item's
 * index within its own list.
 */
package jp.rallelix.da.modules.feature.search.advertises

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.tracking2.ImpressionAdvertisesOtherComic
import app.tracking2.ImpressionAdvertisesPickupComic
import app.tracking2.TapAdvertisesOtherComic
import app.tracking2.TapAdvertisesPickupComic
import jp.rallelix.da.modules.core.compose.AppBar
import jp.rallelix.da.modules.core.compose.AppBarArrowBackIconButton
import jp.rallelix.da.modules.core.compose.ComicLineDivider
import jp.rallelix.da.modules.core.compose.ComicLineItem
import jp.rallelix.da.modules.core.compose.ComicLineModel
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.DeprecatedLoadingUi
import jp.rallelix.da.modules.core.compose.InsetType
import jp.rallelix.da.modules.core.compose.InsetTypePreviewProvider
import jp.rallelix.da.modules.core.compose.ScreenPreview
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.factory.palcymodel.AdvertiseContentsFactory
import jp.rallelix.da.modules.core.compose.theme.TitleSectionStyle
import kotlinx.collections.immutable.ImmutableSet
import androidx.compose.material3.Text
import jp.rallelix.da.modules.model.palcy.comic.ComicAdvertised

/**
 * Builds an Error state with a null model and a throwable so the screen renders its error branch;
 * every callback is a no-op.
 */
@Preview(showBackground = true)
@Composable
private fun AdvertiseListErrorPreview() {
    AppTheme.wrapContent {
        AdvertiseListScreen(
            state = DataState.Error(model = null, error = Throwable("AdvertiseListErrorPreview")),
            lazyListState = rememberLazyListState(),
            onBackPressed = {},
            onReloadButtonClick = {},
            onPickupComicClick = {},
            onComicLineClick = {},
            onRequestOnboardingFlagUpdate = {},
            windowInsets = WindowInsets.safeDrawing,
        )
    }
}

/**
 * Calls DeprecatedLoadingUi directly with a Unit-typed Loading state rather than the full screen,
 * so this preview shows the loading UI without the app bar.
 */
@Preview(showBackground = true)
@Composable
private fun AdvertiseListLoadingPreview() {
    AppTheme.wrapContent {
        DeprecatedLoadingUi(
            state = DataState.Loading<Unit>(model = null),
            onErrorButtonClick = {},
            success = {},
        )
    }
}

/**
 * Stateless entry point. Each pickup or comic-line tap first runs its own callback and then
 * onRequestOnboardingFlagUpdate, so the flag update always comes after the navigation request. The
 * same lazyListState drives both the list and the AppBar.
 */
@Composable
fun AdvertiseListScreen(
    state: DataState<AdvertiseListModel>,
    lazyListState: LazyListState,
    onBackPressed: () -> Unit,
    onReloadButtonClick: () -> Unit,
    onPickupComicClick: (ComicAdvertised) -> Unit,
    onComicLineClick: (ComicLineModel) -> Unit,
    onRequestOnboardingFlagUpdate: () -> Unit,
    windowInsets: WindowInsets,
) {
    // The app bar takes only the top and horizontal sides of the insets, while the content gets the full
    // insets. The padding passed in keeps the loading, error and list content clear of the bar.
    Scaffold(
        topBar = {
            AppBar(
                state = lazyListState,
                title = stringResource(R.string.advertise_list_title),
                content = {
                    AppBarArrowBackIconButton(onClick = onBackPressed)
                },
                insets = windowInsets.only(WindowInsetsSides.Top + WindowInsetsSides.Horizontal),
            )
        },
        contentWindowInsets = windowInsets,
    ) { paddingValues ->
        DeprecatedLoadingUi(
            state = state,
            onErrorButtonClick = onReloadButtonClick,
            success = { data ->
                AdvertiseListSuccessScreen(
                    model = data,
                    lazyListState = lazyListState,
                    onPickupComicClick = {
                        onPickupComicClick(it)
                        onRequestOnboardingFlagUpdate()
                    },
                    onComicLineClick = {
                        onComicLineClick(it)
                        onRequestOnboardingFlagUpdate()
                    },
                )
            },
            modifier = Modifier
                .padding(paddingValues = paddingValues),
        )
    }
}

/**
 * Lays out one LazyColumn in a fixed order: all pickups, the header, then all comic lines. Item
 * keys are the list elements themselves, and LazyColumn needs keys that are unique across the
 * whole column, so neither list may hold two equal entries.
 */
@Composable
fun AdvertiseListSuccessScreen(
    model: AdvertiseListModel,
    lazyListState: LazyListState,
    onPickupComicClick: (ComicAdvertised) -> Unit,
    onComicLineClick: (ComicLineModel) -> Unit,
) {
    // The 12dp top and 16dp bottom content padding scroll with the items rather than staying fixed
    // to the viewport.
    LazyColumn(
        state = lazyListState,
        contentPadding = PaddingValues(top = 12.dp, bottom = 16.dp),
    ) {
        items(
            count = model.pickups.size,
            key = { model.pickups[it] },
        ) { index ->
            if (index != 0) {
                // A spacer goes only between pickups and never above the first one; three pickups
                // produce two 16dp gaps.
                Spacer(modifier = Modifier.height(16.dp))
            }
            val advertised = model.pickups[index]
            // Both tracking events use the pickup's index as comicSequence, counting from 0. The
            // tap event is tracked before onPickupComicClick runs.
            AdvertisePickupComicItem(
                advertisedComic = advertised,
                onClickComicAdvertised = {
                    TapAdvertisesPickupComic(
                        comicId = it.comic.id,
                        comicTitle = it.comic.title,
                        comicSequence = index,
                    ).track()
                    onPickupComicClick(it)
                },
                onImpressionComicAdvertised = {
                    ImpressionAdvertisesPickupComic(
                        comicId = it.comic.id,
                        comicTitle = it.comic.title,
                        comicSequence = index,
                    ).track()
                },
            )
        }
        // The header is a single item with a constant key, so it is shown even when both lists are
        // empty.
        item(key = "other_comics_header") {
            AdvertiseListOtherComicTitle()
        }
        items(
            count = model.comicLineModels.size,
            key = { model.comicLineModels[it] },
        ) { index ->
            val comicLine = model.comicLineModels[index]
            // comicSequence restarts at 0 here, whatever the number of pickups: with two pickups,
            // the first comic line is still sequence 0, not 2. The tap is tracked before
            // onComicLineClick runs.
            ComicLineItem(
                comic = comicLine,
                onClick = {
                    TapAdvertisesOtherComic(
                        comicId = it.comicId,
                        comicTitle = it.comicTitle,
                        comicSequence = index,
                    ).track()
                    onComicLineClick(it)
                },
                onShow = {
                    ImpressionAdvertisesOtherComic(
                        comicId = it.comicId,
                        comicTitle = it.comicTitle,
                        comicSequence = index,
                    ).track()
                },
            )
            // A divider follows every line but the last, so one line gets no divider and four
            // lines get three.
            if (index != model.comicLineModels.lastIndex) {
                ComicLineDivider()
            }
        }
    }
}

/**
 * Binds the stateless screen to the view model. The insets default to safeDrawing, so callers can
 * leave them out outside previews.
 */
@Composable
fun AdvertiseListScreen(
    viewModel: AdvertiseListViewModel,
    lazyListState: LazyListState,
    onRequestPopBackStack: () -> Unit,
    onRequestNavigateToComicDetail: (comicId: String) -> Unit,
    windowInsets: WindowInsets = WindowInsets.safeDrawing,
) {
    // Reload calls loadAdvertiseContents. Both pickup and comic-line taps reduce to a plain comic
    // id, so a single navigation callback serves both lists.
    AdvertiseListScreen(
        state = viewModel.state,
        lazyListState = lazyListState,
        onBackPressed = onRequestPopBackStack,
        onReloadButtonClick = viewModel::loadAdvertiseContents,
        onPickupComicClick = {
            onRequestNavigateToComicDetail(it.comic.id)
        },
        onComicLineClick = { comicLineModel ->
            onRequestNavigateToComicDetail(comicLineModel.comicId)
        },
        onRequestOnboardingFlagUpdate = viewModel::updateOnboardingFlag,
        windowInsets = windowInsets,
    )
}

/**
 * Renders the success state once for each inset set supplied by InsetTypePreviewProvider;
 * ScreenPreview turns that set into the WindowInsets passed to the screen.
 */
@ScreenPreview
@Composable
private fun AdvertiseListSuccessPreview(
    @PreviewParameter(InsetTypePreviewProvider::class) insetTypes: ImmutableSet<InsetType>,
) {
    val advertiseContents = AdvertiseContentsFactory.create(1)
    val model = AdvertiseListModel(contents = advertiseContents)
    ScreenPreview(insetTypes = insetTypes) { previewWindowInsets ->
        AdvertiseListScreen(
            state = DataState.Success(model),
            lazyListState = rememberLazyListState(),
            onBackPressed = {},
            onReloadButtonClick = {},
            onPickupComicClick = {},
            onComicLineClick = {},
            onRequestOnboardingFlagUpdate = {},
            windowInsets = previewWindowInsets,
        )
    }
}

/**
 * The title above the comics that are not picked up: 16dp at the sides, 36dp above and 12dp below.
 */
@Composable
private fun AdvertiseListOtherComicTitle() {
    // The two padding modifiers add together, so the header item is 48dp (36 + 12) taller than its
    // text and starts 16dp in from the side.
    Text(
        text = stringResource(R.string.advertise_section_title),
        style = TitleSectionStyle,
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(
                top = 36.dp,
                bottom = 12.dp,
            ),
    )
}
