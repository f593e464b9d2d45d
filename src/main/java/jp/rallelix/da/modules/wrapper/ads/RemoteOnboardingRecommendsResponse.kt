/*
 * Wraps a list of RemoteOnboardingRecommend entries in a single value.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteOnboardingRecommendsResponse(
    val recommends: List<RemoteOnboardingRecommend>,
)
