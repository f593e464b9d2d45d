/*
 * Opens a chosen episode by building a comic viewer intent from the comic and episode ids and
 * dispatching it from the activity.
 */
package jp.rallelix.da.modules.feature.viewer

import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.Episode
import navigation.ComicViewerIntent

internal class OpenComicEpisodeHandler(
  private val activity: ViewerActivity,
) : (Comic, Episode) -> Unit {
  override fun invoke(comic: Comic, episode: Episode) {
    ComicViewerIntent(activity, comic.id, episode.id).dispatch()
  }
}
