/*
 * Records an AdEvents.Purchase for the current and next episode, then asks the viewer activity to
 * buy the next episode, in that order.
 */
package jp.rallelix.da.modules.feature.viewer

import jp.rallelix.da.modules.model.palcy.Episode
import jp.rallelix.da.modules.model.palcy.EpisodeShrink
import tracking.AdEvents

internal class BuyEpisodeHandler(
  private val activity: ViewerActivity,
) : (Episode, EpisodeShrink) -> Unit {
  override fun invoke(currentEpisode: Episode, nextEpisode: EpisodeShrink) {
    AdEvents.Purchase(currentEpisode, nextEpisode)
    activity.buyEpisode(nextEpisode)
  }
}
