/*
 * Renders a vertically scrolling column that stacks six OnboardingRecommendComicsGrid instances.
 * Each grid gets a new immutable list of four placeholder RecommendComic entries, its loop index,
 * a no-op callback and the preview window size class. The lambda is held in an object, so one
 * instance is shared by every use.
 */
package jp.rallelix.da.modules.feature.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import jp.rallelix.da.modules.core.compose.getWindowSizeClassForPreview
import kotlinx.collections.immutable.toImmutableList

@Suppress("ClassName")
internal object ComposableSingletonsOnboardingRecommendComicsGridKt {
    val lambda1: @Composable () -> Unit = {
        Column(Modifier.verticalScroll(state = rememberScrollState())
            .background(color = Color.Companion.l()), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.a.g()) {
            // i runs from 0 through 5 and is passed as the grid's second argument, so each stacked
            // grid gets a different value.
            for (i in 0 until 6) {
                OnboardingRecommendComicsGrid(buildList {
                    for (j in 0 until 4) {
                        add(RecommendComic("", ""))
                    }
                }.toImmutableList(), i, {}, getWindowSizeClassForPreview())
            }
        }
    }
}
