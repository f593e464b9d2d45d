/*
 * Holds two composable lambdas. The first runs inside BoxWithConstraintsScope and turns the
 * incoming constraints into a ratio. It compares that ratio with the width-to-height ratio of
 * three drawables and draws the nearest one, sized to that image's own ratio. The second renders
 * OnboardingTopScreen with three no-op callbacks, the preview window size class and insets
 * supplied by the caller.
 */
package jp.rallelix.da.modules.feature.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Constraints
import jp.rallelix.da.modules.core.compose.getWindowSizeClassForPreview
import kotlin.math.abs

@Suppress("ClassName")
internal object ComposableSingletonsOnboardingTopScreenKt {
    /**
     * Example: a constraint ratio of 0.5 against image ratios of 0.45, 0.6 and 1.0 gives
     * differences of 0.05, 0.1 and 0.5, so the first image wins. minBy keeps the earliest image on
     * ties, and the list always has three entries.
     */
    val lambda1: @Composable BoxWithConstraintsScope.() -> Unit = {
        // Pick the image whose aspect ratio is closest to the available space.
        val constraintsAspectRatio = Constraints.n(constraints).toFloat() /
            Constraints.m(constraints)
        listOf(
            painterResource(id = R.drawable.onboarding_top_image_primary),
            painterResource(id = R.drawable.onboarding_top_image_secondary),
            painterResource(id = R.drawable.onboarding_top_image_tertiary),
        ).minBy { painter ->
            abs(
                constraintsAspectRatio -
                    painter.intrinsicSize.width /
                    painter.intrinsicSize.height,
            )
        }.let { painter ->
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .aspectRatio(painter.intrinsicSize.width /
                        painter.intrinsicSize.height),
            )
        }
    }

    val lambda2: @Composable (WindowInsets) -> Unit = { windowInsets: WindowInsets ->
        OnboardingTopScreen(
            {},
            {},
            {},
            getWindowSizeClassForPreview(),
            windowInsets,
        )
    }
}
