/*
 * Carries the display values for one episode-purchase row; purchaseCoin is read only for COIN, and
 * a null ticket summary selects the bonus-ticket label.
 */
package jp.rallelix.da.modules.feature.comic.buyepisode.item

import androidx.compose.runtime.Immutable
import jp.rallelix.da.modules.model.palcy.ComicTicketSummary
import jp.rallelix.da.modules.model.palcy.PaymentMethod

@Immutable
data class BuyEpisodeItemModel(
    val comicTitle: String,
    val thumbnailImageUrl: String,
    val episodeTitle: String,
    val purchaseType: PaymentMethod,
    val purchaseCoin: Int,
    val comicTicketSummary: ComicTicketSummary?
)
