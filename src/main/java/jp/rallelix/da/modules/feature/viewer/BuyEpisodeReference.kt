/*
 * Wraps ViewerActivity.buyEpisode as a module-visible callback: each invocation forwards the
 * episode unchanged to the activity.
 */
package jp.rallelix.da.modules.feature.viewer

import jp.rallelix.da.modules.model.palcy.EpisodeShrink

internal class BuyEpisodeReference(
    private val activity: ViewerActivity,
) : (EpisodeShrink) -> Unit {
    override fun invoke(p1: EpisodeShrink) {
        activity.buyEpisode(p1)
    }
}
