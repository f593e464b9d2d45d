package jp.rallelix.da.modules.feature.comic.viewer.page

import androidx.compose.runtime.Stable
import jp.rallelix.da.modules.wrapper.ads2.MaxAdState

/**
 * An ad page after the comic pages; [id] is its ad slot's sequence.
 */
@Stable
class AdPage(
    id: Int,
    state: MaxAdState,
    val comicId: String,
    val comicTitle: String,
    val episodeId: String,
    val episodeTitle: String,
) : ViewerPage, FinishReadingPage {
    val sequence: Int = id
    val adState: MaxAdState = state
}
