/*
 * Shows OnboardingRecommendScreen already in its DataState.Success state, holding three
 * OnboardingRecommendScreenModel entries built from a label, two color strings and a comic list.
 * One String callback and four no-argument callbacks all do nothing. The window insets come from
 * whoever invokes the lambda.
 */
package jp.rallelix.da.modules.feature.onboarding

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.getWindowSizeClassForPreview
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

internal object ComposableSingletonsOnboardingRecommendScreenKt {
    /**
     * Insets are not computed here: whatever the caller passes is forwarded unchanged as the last
     * argument.
     */
    val lambda1: @Composable (WindowInsets) -> Unit = { insets: WindowInsets ->
        // The same comic instance fills every preview list.
        val comic = RecommendComic("", "")
        OnboardingRecommendScreen(DataState.Success(
            OnboardingRecommendModelList(persistentListOf(OnboardingRecommendScreenModel("\u604b\u611b", "#FF6C96", "#FEDAE4", buildList {
                // repeat adds the same reference each time, so this list holds four entries that
                // are all one object.
                repeat(4) { add(comic) }
            }.toImmutableList()),
                OnboardingRecommendScreenModel("\u7570\u4e16\u754c",
                    "#62BB0C",
                    "#D8F9B8",
                    buildList {
                        repeat(2) { add(comic) }
                    }.toImmutableList()),
                OnboardingRecommendScreenModel("BL",
                    "#0CC3DC",
                    "#C0F0F6",
                    buildList {
                        repeat(2) { add(comic) }
                    }.toImmutableList())))),
            { _: String ->
                // do nothing
            },
            {},
            {},
            {},
            {},
            getWindowSizeClassForPreview(),
            insets,
        )
    }
}
