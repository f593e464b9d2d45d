package jp.rallelix.da.modules.feature.comic.viewer.page

import androidx.compose.runtime.Stable

/**
 * Marker for the end page. The horizontal pager always adds one as its last page.
 */
@Stable
interface FinishReadingPage : ViewerItem
