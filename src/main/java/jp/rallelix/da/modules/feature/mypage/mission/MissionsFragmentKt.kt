/*
 * Shows the mission screen: an app bar with back, help and giftbox buttons above a tabbed pager of
 * mission sheets, with loading and error overlays. The internal MissionTopScreen collects the view
 * model's sheetDetail state and passes it, with callbacks that call back into the view model, to a
 * private stateless overload that does all the drawing. That overload asks for a refetch on each
 * resume. Whenever the state holds a model, it draws the pager and then layers a loading or error
 * indicator on top. The three previews call the stateless overload with fixed Success, Error and
 * Loading states.
 */
@file:JvmName("MissionsFragmentKt")

package jp.rallelix.da.modules.feature.mypage.mission

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import jp.rallelix.da.modules.core.compose.AppBar
import jp.rallelix.da.modules.core.compose.AppBarArrowBackIconButton
import jp.rallelix.da.modules.core.compose.AppBarIconButton
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.InsetType
import jp.rallelix.da.modules.core.compose.InsetTypePreviewProvider
import jp.rallelix.da.modules.core.compose.LifecycleEffect
import jp.rallelix.da.modules.core.compose.PalcyError
import jp.rallelix.da.modules.core.compose.PalcyLoading
import jp.rallelix.da.modules.core.compose.ScreenPreview
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessageWithCode
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.palcy.TrackScreen
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.missions.Mission
import jp.rallelix.da.modules.model.palcy.missions.MissionSheetDetail
import app.theme.AppColors
import kotlinx.collections.immutable.ImmutableSet as ExtendedSet
import java.net.UnknownHostException
import kotlinx.coroutines.launch
import kotlinx.collections.immutable.toImmutableList

/**
 * Entry point that ties the screen to MissionViewModel; callers give navigation callbacks and an
 * optional sheet id to open first.
 */
@Composable
internal fun MissionTopScreen(
    viewModel: MissionViewModel,
    initialSheetId: String?,
    onClickBackArrow: () -> Unit,
    onClickHelp: () -> Unit,
    onClickGiftbox: () -> Unit,
    openMissionUrl: (Mission) -> Unit,
    windowInsets: WindowInsets = WindowInsets.systemBars,
) {
    // The state is delegated, so each new value from sheetDetail recomposes this function with the
    // new DataState.
    val uiState by viewModel.sheetDetail.collectAsState()
    // A main-button tap first calls completeUrlMission on the view model and then calls
    // openMissionUrl, in that order, for the same mission.
    MissionTopScreen(
        uiState = uiState,
        initialSheetId = initialSheetId,
        onClickBackArrow = onClickBackArrow,
        onClickHelp = onClickHelp,
        onClickGiftbox = onClickGiftbox,
        onClickMissionMainButton = { mission ->
            viewModel.completeUrlMission(mission)
            openMissionUrl(mission)
        },
        updateMissionDetail = { viewModel.fetchMissionSheet() },
        windowInsets = windowInsets,
    )
}

/**
 * Stateless overload: every input arrives as a value or callback, which lets the previews drive it
 * without a view model.
 */
@Composable
private fun MissionTopScreen(
    uiState: DataState<MissionSheetDetail>,
    initialSheetId: String?,
    onClickBackArrow: () -> Unit,
    onClickHelp: () -> Unit,
    onClickGiftbox: () -> Unit,
    onClickMissionMainButton: (Mission) -> Unit,
    updateMissionDetail: () -> Unit,
    windowInsets: WindowInsets,
) {
    // Scope tied to this composition, used to run the pager's suspend scroll animation from a tab
    // click.
    val coroutineScope = rememberCoroutineScope()
    // Remembered so the same snackbar host survives recompositions; the LaunchedEffect below also
    // uses it as its key.
    val snackbarHostState = remember { SnackbarHostState() }

    TrackScreen { PalcyScreenTypeProvider.ScreenType.Mission }

    // On every resume, updateMissionDetail is called, which asks for a fresh mission sheet.
    LifecycleEffect(onResume = {
        updateMissionDetail()
    })

    Scaffold(
        topBar = {
            AppBar(
                null,
                stringResource(R.string.mission_top_title),
                content = {
                    AppBarArrowBackIconButton(onClick = { onClickBackArrow() })
                },
                actions = {
                    AppBarIconButton(
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_help),
                        onClick = onClickHelp,
                        colors = IconButtonDefaults.iconButtonColors(
                            contentColor = AppColors.iconColor,
                        ),
                    )
                    GiftboxIconButton(
                        showBadge = uiState.model?.canReceiveGift ?: false,
                        onClickGiftbox = onClickGiftbox,
                    )
                },
                insets = windowInsets.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top),
            )
        },
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        },
        contentWindowInsets = windowInsets,
    ) { innerPadding ->
        Box(
            modifier = Modifier.padding(innerPadding),
        ) {
            // The pager is drawn whenever a model exists, even in Loading or Error, so earlier
            // data stays on screen under the indicators drawn after it in this Box. A missing or
            // unknown initialSheetId makes indexOfFirst return -1, which takeIf turns to null, so
            // the pager opens on page 0. A match on the third sheet opens page 2.
            // rememberPagerState uses initialPage only when it first creates the state.
            uiState.model?.let { detail ->
                val pagerState = rememberPagerState(
                    initialPage = detail.sortedList.indexOfFirst { it.id == initialSheetId }.takeIf { it >= 0 } ?: 0,
                    pageCount = { detail.sortedList.size },
                )
                // A tab tap starts an animated scroll to that page in coroutineScope; swipes move
                // pagerState directly.
                MissionSheetTabAndPager(
                    pagerState = pagerState,
                    missionSheetList = detail.sortedList.toImmutableList(),
                    onClickTab = { coroutineScope.launch { pagerState.animateScrollToPage(it) } },
                    onClickMissionMainButton = onClickMissionMainButton,
                )
            }

            // Indicators come after the pager in the same Box, so they draw on top of it.
            when (uiState) {
                is DataState.Loading -> {
                    // The full-screen spinner shows only on a first load with no data. A reload
                    // with data shows just the bar below.
                    if (uiState.model == null) {
                        PalcyLoading(modifier = Modifier.fillMaxSize())
                    }
                    // The thin bar shows for every Loading state and has a transparent track, so
                    // only the moving part is visible.
                    LinearProgressIndicator(
                        modifier = Modifier.fillMaxWidth(),
                        color = AppColors.progressColor,
                        trackColor = Color.Transparent,
                    )
                }
                is DataState.Error -> {
                    // This can return null; each branch below then uses its own fallback string
                    // resource.
                    val message = uiState.error.getHttpErrorMessageWithCode()
                    // With no data, a full-screen error whose button retries through
                    // updateMissionDetail. With data already shown, a snackbar instead, so the
                    // list stays visible.
                    if (uiState.model == null) {
                        PalcyError(
                            modifier = Modifier.fillMaxSize(),
                            message = message ?: stringResource(R.string.load_error_message),
                            buttonAction = {
                                updateMissionDetail()
                            },
                        )
                    } else {
                        val snackbarMessage = message ?: stringResource(R.string.snackbar_error_message)
                        // The key is the remembered host, which does not change. So the snackbar
                        // shows once each time this branch enters composition, and a later Error
                        // with a different message does not restart the effect while the branch
                        // stays composed.
                        LaunchedEffect(snackbarHostState) {
                            snackbarHostState.showSnackbar(message = snackbarMessage)
                        }
                    }
                }
                is DataState.Success -> {}
            }
        }
    }
}

/**
 * Preview of the loaded screen: three sheets, with canReceiveGift set to true so the giftbox badge
 * shows.
 */
@ScreenPreview
@Composable
private fun MissionTopScreenPreview(
    @PreviewParameter(InsetTypePreviewProvider::class) insetTypes: ExtendedSet<InsetType>,
) {
    ScreenPreview(insetTypes) {
        MissionTopScreen(
            uiState = DataState.Success(MissionSheetDetail(List(3) { createMissionSheet(it) }, canReceiveGift = true)),
            initialSheetId = null,
            onClickBackArrow = {},
            onClickHelp = {},
            onClickGiftbox = {},
            onClickMissionMainButton = {},
            updateMissionDetail = {},
            windowInsets = WindowInsets.systemBars,
        )
    }
}

/**
 * Preview of a first load that failed. The model is null, so the full-screen PalcyError is drawn
 * instead of a snackbar.
 */
@ScreenPreview
@Composable
private fun MissionTopScreenPreviewError(
    @PreviewParameter(InsetTypePreviewProvider::class) insetTypes: ExtendedSet<InsetType>,
) {
    ScreenPreview(insetTypes) {
        MissionTopScreen(
            uiState = DataState.Error(
                model = null,
                error = UnknownHostException("Unable to resolve host \"example.com\": No address associated with hostname"),
            ),
            initialSheetId = null,
            onClickBackArrow = {},
            onClickHelp = {},
            onClickGiftbox = {},
            onClickMissionMainButton = {},
            updateMissionDetail = {},
            windowInsets = WindowInsets.systemBars,
        )
    }
}

/**
 * Preview of a first load in progress. The model is null, so both the full-screen spinner and the
 * top progress bar appear.
 */
@ScreenPreview
@Composable
private fun MissionTopScreenPreviewLoading(
    @PreviewParameter(InsetTypePreviewProvider::class) insetTypes: ExtendedSet<InsetType>,
) {
    ScreenPreview(insetTypes) {
        MissionTopScreen(
            uiState = DataState.Loading(model = null),
            initialSheetId = null,
            onClickBackArrow = {},
            onClickHelp = {},
            onClickGiftbox = {},
            onClickMissionMainButton = {},
            updateMissionDetail = {},
            windowInsets = WindowInsets.systemBars,
        )
    }
}
