/*
 * Converts a remote onboarding response into its list of sections, keeping the remote order.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.wrapper.ads.RemoteOnboardingRecommendsResponse

data class OnboardingRecommendsResponse(
    val recommends: List<OnboardingRecommend>,
) {
    constructor(remote: RemoteOnboardingRecommendsResponse) : this(
        recommends = remote.recommends.map { OnboardingRecommend(it) },
    )
}
