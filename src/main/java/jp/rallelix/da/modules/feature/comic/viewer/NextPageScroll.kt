/*
 * Scrolls the view model's pager to the next page, with or without animation.
 */
package jp.rallelix.da.modules.feature.comic.viewer

class NextPageScroll(
  private val model: ViewerViewModel,
  private val animated: Boolean
) {
  suspend fun execute() {
    model.animateScrollToNextPage(animated)
  }
}
