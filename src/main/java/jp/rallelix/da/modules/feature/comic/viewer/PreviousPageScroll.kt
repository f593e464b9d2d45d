/*
 * Scrolls the view model's pager back one page, with or without animation.
 */
package jp.rallelix.da.modules.feature.comic.viewer

class PreviousPageScroll(
  private val model: ViewerViewModel,
  private val animated: Boolean
) {
  suspend fun execute() {
    model.animateScrollToPreviousPage(animated)
  }
}
