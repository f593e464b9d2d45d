package jp.rallelix.da.modules.feature.comic.buyepisode.item

import jp.rallelix.da.modules.model.palcy.ComicTicketSummary
import jp.rallelix.da.modules.model.palcy.PaymentMethod

/**
 * The ticket episodes that BuyEpisodeItem's previews show (written from their calls): one with
 * tickets left, one with all of them used.
 */
internal val BuyEpisodeItemModelTicketMock = BuyEpisodeItemModel(
    comicTitle = "作品タイトル",
    thumbnailImageUrl = "",
    episodeTitle = "第1話",
    purchaseType = PaymentMethod.TICKET,
    purchaseCoin = 0,
    comicTicketSummary = ComicTicketSummary(remain = 1, maximum = 3, fullChargeTimestamp = 0L),
)

internal val BuyEpisodeItemModelTicketAllMock =
    BuyEpisodeItemModelTicketMock.copy(comicTicketSummary = ComicTicketSummary(remain = 0, maximum = 3, fullChargeTimestamp = 0L))
