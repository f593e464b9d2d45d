/*
 * Shows the onboarding top screen: a full-screen vertical gradient with a centred column holding a
 * single button. The column reports its placed bounds into shared state, and the background reads
 * that state so the gradient spans exactly the column's height. The button opens the
 * recommendations, while system back runs two callbacks: it goes home and asks for the onboarding
 * flag update. Button spacing and width adapt to the window size class.
 */
package jp.rallelix.da.modules.feature.onboarding

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableSet
import androidx.compose.ui.unit.DpSize
import jp.rallelix.da.modules.core.compose.InsetType
import jp.rallelix.da.modules.core.compose.InsetTypePreviewProvider
import jp.rallelix.da.modules.core.compose.PalcyButton
import jp.rallelix.da.modules.core.compose.ScreenPreview
import jp.rallelix.da.modules.core.resources.R
import app.theme.AppColors

@Composable
fun OnboardingTopScreen(
    onRequestNavigateToHome: () -> Unit,
    onRequestNavigateToRecommends: () -> Unit,
    onRequestOnboardingFlagUpdate: () -> Unit,
    windowSizeClass: WindowSizeClass,
    insets: WindowInsets = WindowInsets.safeDrawing,
) {
    // Back navigates home first and then requests the flag update; both callbacks run on every
    // back press.
    BackHandler {
        onRequestNavigateToHome()
        onRequestOnboardingFlagUpdate()
    }

    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Starts as Rect.Zero, so until the column is first placed the gradient has zero height
        // (startY equals endY at 0). Each new placement writes this state and recomposes the
        // background.
        var foregroundBound by remember { mutableStateOf(Rect.Zero) }
        Background(foregroundBound, modifier = Modifier.fillMaxSize())
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .windowInsetsPadding(insets = insets)
                .onPlaced {
                    // The background gradient follows the bounds of this column.
                    foregroundBound = it.boundsInRoot()
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            BoxWithConstraints(modifier = Modifier.weight(weight = 1f, fill = false)) {}
            // Height classes above Compact (Medium, Expanded) get 32dp vertical padding, Compact
            // gets 8dp; the 420x900 preview is Expanded, so 32dp.
            val buttonBottom = if (windowSizeClass.heightSizeClass > WindowHeightSizeClass.Compact) 32.dp else 8.dp
            // Width is applied after the 48dp side padding. A non-compact width gives a fixed
            // 280dp button in a 376dp slot; compact fills what is left, e.g. 420dp minus 96dp is
            // 324dp.
            val buttonWidthModifier = if (windowSizeClass.widthSizeClass > WindowWidthSizeClass.Compact) {
                Modifier.width(280.dp)
            } else {
                Modifier.fillMaxWidth()
            }
            PalcyButton(
                text = stringResource(id = R.string.onboarding_top_button),
                onClick = onRequestNavigateToRecommends,
                colors = AppColors.buttonColorPrimary(),
                modifier = Modifier
                    .padding(horizontal = 48.dp, vertical = buttonBottom)
                    .then(buttonWidthModifier),
            )
        }
    }
}

@Composable
private fun Background(
    foregroundBound: Rect,
    modifier: Modifier = Modifier,
) {
    // Brush.verticalGradient clamps by default, so everything above the column's top is the first
    // colour and everything below its bottom is the second.
    Box(
        modifier = modifier.background(
            brush = Brush.verticalGradient(
                colors = listOf(Color(0xFF91F5FF), Color(0xFFE0FCFF)),
                startY = foregroundBound.top,
                endY = foregroundBound.bottom,
            ),
        ),
    )
}

/**
 * The preview parameter supplies inset sets, and ScreenPreview passes the matching insets to the
 * screen through it.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@ScreenPreview
@Composable
private fun OnboardingTopScreenPreview(
    @PreviewParameter(InsetTypePreviewProvider::class) insetTypes: ImmutableSet<InsetType>,
) {
    ScreenPreview(insetTypes = insetTypes, content = {
        OnboardingTopScreen(
            onRequestNavigateToHome = {},
            onRequestNavigateToRecommends = {},
            onRequestOnboardingFlagUpdate = {},
            windowSizeClass = WindowSizeClass.calculateFromSize(DpSize(420.dp, 900.dp)),
            insets = it,
        )
    })
}
