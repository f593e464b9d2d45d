/*
 * Opens a recommended comic by creating a viewer intent from the item's comic id and dispatching
 * it from the activity.
 */
package jp.rallelix.da.modules.feature.viewer

import jp.rallelix.da.modules.core.interfaces.dispatch
import navigation.ViewerNavigator
import recommendation.ComicItem

internal class OpenRecommendedComicHandler(
  private val activity: ViewerActivity,
) : (ComicItem) -> Unit {
  override fun invoke(recommendedComic: ComicItem) {
    ViewerNavigator.createIntent(activity, recommendedComic.comicId).dispatch()
  }
}
