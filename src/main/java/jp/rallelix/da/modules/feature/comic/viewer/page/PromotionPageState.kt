package jp.rallelix.da.modules.feature.comic.viewer.page

import androidx.compose.runtime.Immutable
import jp.rallelix.da.modules.model.palcy.ComicPromotion

/**
 * A promotion image shown before or after the comic pages, with the comic and episode it is
 * shown in (for its impression event).
 */
@Immutable
class PromotionPageState(
    val promotion: ComicPromotion,
    val comicId: String,
    val comicTitle: String,
    val episodeId: String,
    val episodeTitle: String,
) : ViewerPage, FinishReadingPage
