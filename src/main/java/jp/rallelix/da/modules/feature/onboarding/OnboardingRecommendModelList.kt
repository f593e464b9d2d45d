/*
 * Adapts an OnboardingRecommendsResponse into an immutable list of per-section screen models for
 * Compose.
 */
package jp.rallelix.da.modules.feature.onboarding

import javax.annotation.concurrent.Immutable
import jp.rallelix.da.modules.model.palcy.OnboardingRecommendsResponse
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

@Immutable
data class OnboardingRecommendModelList(
    val recommends: ImmutableList<OnboardingRecommendScreenModel>
) {
    /**
     * Each recommend in the response becomes one OnboardingRecommendScreenModel, keeping the
     * response's order.
     */
    constructor(model: OnboardingRecommendsResponse) : this(
        recommends = model.recommends.map { OnboardingRecommendScreenModel(it) }.toImmutableList()
    )
}
