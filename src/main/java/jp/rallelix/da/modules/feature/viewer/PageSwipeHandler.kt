/*
 * Buys the next episode only when the activity judges the swipe offset to be a swipe past the last
 * page.
 */
package jp.rallelix.da.modules.feature.viewer

import jp.rallelix.da.modules.model.palcy.EpisodeShrink

internal class PageSwipeHandler(
  private val activity: ViewerActivity,
) : (Float, EpisodeShrink) -> Unit {
  override fun invoke(offset: Float, nextEpisode: EpisodeShrink) {
    if (activity.isLastPageSwiped(offset)) {
      activity.buyEpisode(nextEpisode)
    }
  }
}
