/*
 * Holds the next episode's title, image, payment method, coin price and ticket summary, all
 * nullable, and is marked immutable so Compose may treat equal instances as unchanged.
 */
package jp.rallelix.da.modules.feature.comic.viewer

import androidx.compose.runtime.Immutable
import jp.rallelix.da.modules.model.palcy.ComicTicketSummary
import jp.rallelix.da.modules.model.palcy.EpisodeShrink
import jp.rallelix.da.modules.model.palcy.PaymentMethod

@Immutable
data class NextEpisodeModel(
  val title: String?,
  val imageUrl: String?,
  val purchaseType: PaymentMethod?,
  val purchaseCoin: Int?,
  val comicTicketSummary: ComicTicketSummary?
) {
  /**
   * Copies four fields from the episode and takes the ticket summary as a separate argument, which
   * may be null.
   */
  constructor(
    episodeShrink: EpisodeShrink,
    comicTicketSummary: ComicTicketSummary?
  ) : this(
    title = episodeShrink.title,
    imageUrl = episodeShrink.imageUrl,
    purchaseType = episodeShrink.purchaseType,
    purchaseCoin = episodeShrink.purchaseCoin,
    comicTicketSummary = comicTicketSummary
  )
}
