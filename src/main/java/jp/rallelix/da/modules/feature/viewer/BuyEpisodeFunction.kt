/*
 * Adapts ViewerActivity.buyEpisode to a function value taking an EpisodeShrink, so it can be
 * passed as a callback.
 */
package jp.rallelix.da.modules.feature.viewer

import jp.rallelix.da.modules.model.palcy.EpisodeShrink

private class BuyEpisodeFunction(
    private val activity: ViewerActivity,
) : (EpisodeShrink) -> Unit {
    override fun invoke(p1: EpisodeShrink) {
        activity.buyEpisode(p1)
    }
}
