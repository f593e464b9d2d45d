package jp.rallelix.da.modules.feature.search.advertises

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.b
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
import app.collect.ExtendedSet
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
import jp.rallelix.da.modules.model.palcy.comic.ComicAdvertised

@Preview(showBackground = true)
@Composable
private fun AdvertiseListErrorPreview() {
    AppTheme.wrapContent {
        AdvertiseListScreen(
            state = DataState.Error(errorCode = null, throwable = Throwable("AdvertiseListErrorPreview")),
            lazyListState = rememberLazyListState(),
            onBackPressed = {},
            onReloadButtonClick = {},
            onPickupComicClick = {},
            onComicLineClick = {},
            onRequestOnboardingFlagUpdate = {},
            windowInsets = WindowInsets.b,
        )
    }
}

/**
 * Only the loading state is rendered here, so the content is empty and the data type is Unit.
 */
@Preview(showBackground = true)
@Composable
private fun AdvertiseListLoadingPreview() {
    AppTheme.wrapContent {
        DeprecatedLoadingUi(
            dataState = DataState.Loading<Unit>(progress = true),
            onReloadButtonClick = {},
            content = {},
        )
    }
}

/**
 * This screen holds no state. Every pickup or comic-line click runs its own handler first, then
 * onRequestOnboardingFlagUpdate.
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
    // The app bar takes only the g and k sides of the insets, while the content gets the full
    // insets. The padding passed in keeps the loading, error and list content clear of the bar.
    Scaffold(
        topBar = {
            AppBar(
                lazyListState = lazyListState,
                title = stringResource(R.string.advertise_list_title),
                navigateIcon = {
                    AppBarArrowBackIconButton(onClick = onBackPressed)
                },
                windowInsets = windowInsets.only(WindowInsetsSides.g + WindowInsetsSides.k),
            )
        },
        contentWindowInsets = windowInsets,
    ) { paddingValues ->
        DeprecatedLoadingUi(
            dataState = state,
            onReloadButtonClick = onReloadButtonClick,
            content = { data ->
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

@Composable
fun AdvertiseListSuccessScreen(
    model: AdvertiseListModel,
    lazyListState: LazyListState,
    onPickupComicClick: (ComicAdvertised) -> Unit,
    onComicLineClick: (ComicLineModel) -> Unit,
) {
    LazyColumn(
        state = lazyListState,
        contentPadding = PaddingValues(top = 12.dp, bottom = 16.dp),
    ) {
        // Each pickup is its own key, so two equal pickups would give duplicate keys, which
        // LazyColumn rejects. The keys must also differ from the header's string key.
        items(
            count = model.pickups.size,
            key = { model.pickups[it] },
        ) { index ->
            if (index != 0) {
                Spacer(modifier = Modifier.height(16.dp))
            }
            val advertised = model.pickups[index]
            // The index sent to tracking is the position within the pickups, not within the whole
            // list.
            AdvertisePickupComicItem(
                advertised = advertised,
                onClick = {
                    ImpressionAdvertisesPickupComic(
                        comicId = it.comic.comicId,
                        comicTitle = it.comic.thumbnailImageUrl,
                        index = index,
                    ).track()
                    onPickupComicClick(it)
                },
                onImpressed = {
                    TapAdvertisesPickupComic(
                        comicId = it.comic.comicId,
                        comicTitle = it.comic.thumbnailImageUrl,
                        index = index,
                    ).track()
                },
            )
        }
        // The header is always shown, even when there are no comic lines under it.
        item(key = "other_comics_header") {
            AdvertiseListOtherComicTitle()
        }
        items(
            count = model.comicLineModels.size,
            key = { model.comicLineModels[it] },
        ) { index ->
            val comicLine = model.comicLineModels[index]
            // The index here starts again at 0 for the first comic line. It does not count the
            // pickups or the header.
            ComicLineItem(
                comicLine = comicLine,
                onClick = {
                    ImpressionAdvertisesOtherComic(
                        comicId = it.comicId,
                        comicTitle = it.comicTitle,
                        index = index,
                    ).track()
                    onComicLineClick(it)
                },
                onImpressed = {
                    TapAdvertisesOtherComic(
                        comicId = it.comicId,
                        comicTitle = it.comicTitle,
                        index = index,
                    ).track()
                },
            )
            // A divider goes only between comic lines, never after the last one. An empty list has
            // a lastIndex of -1, so it draws nothing.
            if (index != model.comicLineModels.lastIndex) {
                ComicLineDivider()
            }
        }
    }
}

/**
 * This overload ties the screen to the view model. Reload calls loadAdvertiseContents, and both
 * kinds of click navigate by comicId alone.
 */
@Composable
fun AdvertiseListScreen(
    viewModel: AdvertiseListViewModel,
    lazyListState: LazyListState,
    onRequestPopBackStack: () -> Unit,
    onRequestNavigateToComicDetail: (comicId: String) -> Unit,
    windowInsets: WindowInsets = WindowInsets.b,
) {
    AdvertiseListScreen(
        state = viewModel.state,
        lazyListState = lazyListState,
        onBackPressed = onRequestPopBackStack,
        onReloadButtonClick = viewModel::loadAdvertiseContents,
        onPickupComicClick = {
            onRequestNavigateToComicDetail(it.comic.comicId)
        },
        onComicLineClick = { comicLineModel ->
            onRequestNavigateToComicDetail(comicLineModel.comicId)
        },
        onRequestOnboardingFlagUpdate = viewModel::updateOnboardingFlag,
        windowInsets = windowInsets,
    )
}

@ScreenPreview
@Composable
private fun AdvertiseListSuccessPreview(
    @PreviewParameter(InsetTypePreviewProvider::class) insetTypes: ExtendedSet<InsetType>,
) {
    // One entry from the factory is enough to render the pickup list, the header and the comic
    // lines.
    val advertiseContents = AdvertiseContentsFactory.create(1)
    val model = AdvertiseListModel(advertised = advertiseContents)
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
