package jp.rallelix.da.modules.feature.comic.viewer.page

import androidx.compose.runtime.Stable

/**
 * A page the vertical pager shows; its list always ends with the finish-reading page.
 */
@Stable
sealed interface FinishReadingPage : ViewerItem
