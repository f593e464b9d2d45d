/*
 * Animates a viewer pager to a page index by delegating to its animateScrollToPage.
 */
package jp.rallelix.da.modules.feature.comic.viewer

import jp.rallelix.da.modules.feature.comic.viewer.pager.ViewerPagerState
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.animateToPage(state: ViewerPagerState, page: Int) =
  state.animateScrollToPage(index = page)
