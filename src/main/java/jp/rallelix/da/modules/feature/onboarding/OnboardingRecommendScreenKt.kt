/*
 * Shows the onboarding recommendation screen. A stateful entry reads a view model's state and
 * passes it to a stateless overload. That overload wraps loading and error handling in a Scaffold.
 * Once the data is loaded, it shows a scrollable column with a header image, the recommended comic
 * sections and two buttons. Picking a comic or skipping first calls the navigation callback and
 * then asks for the onboarding flag update, while the advertise-list button only navigates. The
 * window size class is passed down so that the comic grids and the buttons can pick their layout.
 */
package jp.rallelix.da.modules.feature.onboarding

import app.theme.AppColors
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.DeprecatedLoadingUi
import jp.rallelix.da.modules.core.compose.InsetType
import jp.rallelix.da.modules.core.compose.InsetTypePreviewProvider
import jp.rallelix.da.modules.core.compose.PalcyButton
import jp.rallelix.da.modules.core.compose.ScreenPreview
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.onboarding.R as OnboardingR
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentListOf

/**
 * Stateful entry point that connects the view model to the stateless screen. Insets default to the
 * safe-drawing area, so content stays clear of system bars and cutouts unless the caller passes
 * other insets.
 */
@Composable
fun OnboardingRecommendScreen(
    viewModel: OnboardingRecommendViewModel,
    onRequestNavigateToComicDetail: (id: String) -> Unit,
    onRequestNavigateToHome: () -> Unit,
    onRequestNavigateToAdvertiseList: () -> Unit,
    windowSizeClass: WindowSizeClass,
    windowInsets: WindowInsets = WindowInsets.safeDrawing,
) {
    // Reload and flag updates go through lambdas that call the view model, so the stateless
    // overload never holds a reference to it.
    OnboardingRecommendScreen(
        state = viewModel.state,
        onRequestNavigateToComicDetail = onRequestNavigateToComicDetail,
        onRequestReload = {
            viewModel.getOnboardingRecommends()
        },
        onRequestOnboardingFlagUpdate = {
            viewModel.updateOnboardingFlag()
        },
        onRequestNavigateToHome = onRequestNavigateToHome,
        onAdvertiseListButtonClick = onRequestNavigateToAdvertiseList,
        windowSizeClass = windowSizeClass,
        windowInsets = windowInsets,
    )
}

/**
 * Stateless overload that renders any DataState of the recommendation list, which lets the preview
 * feed it a fixed Success value.
 */
@Composable
fun OnboardingRecommendScreen(
    state: DataState<OnboardingRecommendModelList>,
    onRequestNavigateToComicDetail: (id: String) -> Unit,
    onRequestReload: () -> Unit,
    onRequestOnboardingFlagUpdate: () -> Unit,
    onRequestNavigateToHome: () -> Unit,
    onAdvertiseListButtonClick: () -> Unit,
    windowSizeClass: WindowSizeClass,
    windowInsets: WindowInsets,
) {
    // The scaffold's padding values are applied to the loading container, so the insets are
    // respected in the loading, error and content states alike.
    Scaffold(
        contentWindowInsets = windowInsets,
    ) { paddingValues ->
        DeprecatedLoadingUi(
            state = state,
            onErrorButtonClick = onRequestReload,
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
        ) {
            // The content lambda receives the loaded model list as it. Both the comic click and
            // skip run the navigation callback before the flag update, so navigation is requested
            // even if the update does nothing visible.
            OnboardingRecommendSuccessScreen(
                model = it,
                onRecommendClick = { comicId ->
                    onRequestNavigateToComicDetail(comicId)
                    onRequestOnboardingFlagUpdate()
                },
                onSkipButtonClick = {
                    onRequestNavigateToHome()
                    onRequestOnboardingFlagUpdate()
                },
                onAdvertiseListButtonClick = onAdvertiseListButtonClick,
                windowSizeClass = windowSizeClass,
            )
        }
    }
}

/**
 * Loaded layout: image, comic sections, then buttons, stacked top-down and centred horizontally.
 */
@Composable
private fun OnboardingRecommendSuccessScreen(
    model: OnboardingRecommendModelList,
    onRecommendClick: (id: String) -> Unit,
    onSkipButtonClick: () -> Unit,
    onAdvertiseListButtonClick: () -> Unit,
    windowSizeClass: WindowSizeClass,
) {
    // fillMaxSize together with verticalScroll lets the whole page scroll when the sections are
    // taller than the available height.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // A null contentDescription marks the image as decorative for accessibility services.
        Image(
            painter = painterResource(id = OnboardingR.drawable.onboarding_recommend_image),
            contentDescription = null,
            modifier = Modifier.padding(vertical = 16.dp),
        )
        RecommendComics(
            model = model,
            onRecommendClick = onRecommendClick,
            windowSizeClass = windowSizeClass,
        )
        BottomButtons(
            onSkipButtonClick = onSkipButtonClick,
            onAdvertiseListButtonClick = onAdvertiseListButtonClick,
            windowSizeClass = windowSizeClass,
            modifier = Modifier.padding(
                top = 24.dp,
                bottom = 40.dp
            )
        )
    }
}

/**
 * Renders one coloured block per recommendation section, each with a title and a grid of comics.
 */
@Composable
private fun RecommendComics(
    model: OnboardingRecommendModelList,
    onRecommendClick: (id: String) -> Unit,
    windowSizeClass: WindowSizeClass,
) {
    Column {
        // Inside this loop, model is the section and shadows the list parameter. Empty sections
        // are skipped, but the index still counts them. For sections [empty, A, B], section A has
        // index 1 and gets two columns, so no section gets four.
        model.recommends.forEachIndexed { index, model ->
            if (model.comics.isEmpty()) return@forEachIndexed
            // Each section paints its own background colour behind both its title and its grid.
            Column(
                modifier = Modifier
                    .background(color = model.backgroundColor)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = model.title,
                    color = model.titleColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 24.sp,
                    modifier = Modifier.padding(top = 8.dp),
                )
                // The first section is laid out in four columns, the others in two.
                OnboardingRecommendComicsGrid(
                    list = model.comics,
                    count = if (index == 0) 4 else 2,
                    onClickComic = onRecommendClick,
                    windowSizeClass = windowSizeClass,
                )
            }
        }
    }
}

/**
 * Two stacked buttons whose width depends on the window width class.
 */
@Composable
private fun BottomButtons(
    onSkipButtonClick: () -> Unit,
    onAdvertiseListButtonClick: () -> Unit,
    windowSizeClass: WindowSizeClass,
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        // The modifier is built once and shared by both buttons so they have the same width.
        // Horizontal padding comes before the width, so in wide windows each button is 280dp of
        // content inside 376dp in total.
        val buttonModifier = Modifier
            .padding(horizontal = 48.dp)
            .let {
                // Any class wider than Compact gets a fixed width. Compact windows, such as the
                // 360dp preview, stretch the button to the available width minus 96dp.
                if (windowSizeClass.widthSizeClass > WindowWidthSizeClass.Compact) {
                    it.width(280.dp)
                } else {
                    it.fillMaxWidth()
                }
            }

        // The 8dp bottom padding is appended only here, so it separates the two buttons without
        // changing the skip button.
        PalcyButton(
            text = stringResource(id = R.string.onboarding_advertise_list_button),
            onClick = onAdvertiseListButtonClick,
            colors = AppColors.buttonColorPrimary(),
            modifier = buttonModifier
                .padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 8.dp,
                )
        )
        PalcyButton(
            text = stringResource(id = R.string.onboarding_skip_button),
            onClick = onSkipButtonClick,
            colors = AppColors.buttonColorSecondary(),
            modifier = buttonModifier
        )
    }
}

/**
 * Opt-in is needed because WindowSizeClass.calculateFromSize is marked as experimental.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@ScreenPreview
@Composable
private fun OnboardingRecommendScreenPreview(
    @PreviewParameter(InsetTypePreviewProvider::class) insetTypes: ImmutableSet<InsetType>,
) {
    // Renders the screen once for each inset set supplied by the preview parameter provider.
    ScreenPreview(insetTypes) {
        // An empty persistent list means no comic sections are drawn, so the preview shows only
        // the image and buttons. 360 by 640dp falls in the Compact width class.
        OnboardingRecommendScreen(
            state = DataState.Success(OnboardingRecommendModelList(persistentListOf())),
            onRequestNavigateToComicDetail = {},
            onRequestReload = {},
            onRequestOnboardingFlagUpdate = {},
            onRequestNavigateToHome = {},
            onAdvertiseListButtonClick = {},
            windowSizeClass = WindowSizeClass.calculateFromSize(DpSize(360.dp, 640.dp)),
            windowInsets = WindowInsets.safeDrawing,
        )
    }
}
