package jp.rallelix.da.modules.feature.comic.viewer.page

import androidx.compose.runtime.Stable

/**
 * One page of the viewer's pagers: comic pages, promotions, ads and the finish-reading page.
 */
@Stable
sealed interface ViewerItem

/**
 * A page the horizontal pager shows (the vertical pager's pages are [FinishReadingPage]s).
 */
@Stable
sealed interface ViewerPage : ViewerItem
