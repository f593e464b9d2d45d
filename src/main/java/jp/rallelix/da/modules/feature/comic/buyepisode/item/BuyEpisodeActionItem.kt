/*
 * Renders the action area of an episode purchase confirmation: an optional full-width gift box
 * button, then a row with a cancel button and a status-dependent positive button, then an optional
 * full-width offerwall button. BuyEpisodeActionItem keeps no state of its own. It reads the two
 * visibility flags, the purchase status and the ticket type from BuyEpisodeActionItemModel, and
 * passes every click to a callback supplied by the caller. PositiveButton picks the label, icon,
 * colors and callback from the ReadEligibility value and, for ticket eligibility, from the ticket
 * type. When the gift box button is shown, the positive buttons switch to the secondary colors, so
 * the gift box keeps the primary color to itself.
 */
package jp.rallelix.da.modules.feature.comic.buyepisode.item

import app.theme.AppColors
import app.theme.AppTheme
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import jp.rallelix.da.modules.core.compose.PalcyButton
import jp.rallelix.da.modules.core.compose.theme.buttonStyleNoHorizontalPadding
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.EpisodeBuyConfirmV2
import jp.rallelix.da.modules.model.palcy.ReadEligibility

/**
 * Button content made of a 20dp icon, a 4dp gap and the text. The icon has a null content
 * description, so accessibility services announce only the text.
 */
@Composable
private fun ButtonTextWithIcon(@DrawableRes iconRes: Int, @StringRes textRes: Int) {
    Icon(painter = painterResource(iconRes), null, Modifier.padding(end = 4.dp).size(20.dp))
    Text(stringResource(textRes))
}

@Composable
fun BuyEpisodeActionItem(
    model: BuyEpisodeActionItemModel,
    onClickRead: () -> Unit,
    onClickBuyCoin: () -> Unit,
    onClickCancel: () -> Unit,
    onClickOfferwall: () -> Unit,
    onClickGiftbox: () -> Unit
) {
    // Fills the width and adds 16dp on every side. The inner buttons lay themselves out inside
    // that padded area.
    val paddingModifier = Modifier
        .fillMaxWidth()
        .padding(16.dp)

    Column(
        modifier = paddingModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The gift box button sits above the main row, with a 12dp gap below it.
        if (model.showGiftboxButton) {
            PalcyButton(
                text = stringResource(R.string.giftbox),
                onClick = onClickGiftbox,
                colors = AppColors.buttonColorPrimary(),
                modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp)
            )
        }

        // Row that holds the cancel button and the positive button.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The cancel button takes weight 1f. The enabled and disabled positive buttons also
            // take weight 1f, so the two split the width left after the spacer evenly. When
            // PositiveButton emits nothing, the cancel button fills the row except for the 16dp
            // spacer, which is always emitted.
            PalcyButton(
                text = stringResource(R.string.cancel),
                onClick = onClickCancel,
                colors = AppColors.buttonColorSecondary(),
                modifier = Modifier.weight(1f),
                style = buttonStyleNoHorizontalPadding
            )

            Spacer(Modifier.width(16.dp))

            // PositiveButton is a RowScope extension so that it can use Modifier.weight. For that
            // reason it can only be called inside this Row.
            PositiveButton(model, onClickRead, onClickBuyCoin)
        }

        // The offerwall button sits below the row, with a 12dp gap above it.
        if (model.showOfferwallButton) {
            PalcyButton(
                text = stringResource(R.string.offerwall),
                onClick = onClickOfferwall,
                colors = AppColors.buttonColorSecondary(),
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp)
            )
        }
    }
}

/**
 * Emits at most one button, chosen by userPurchaseStatus. For CAN_READ, and for ENOUGH_TICKET with
 * an UNKNOWN ticket type, it emits nothing. onClickRead serves both the coin and the ticket read
 * paths.
 */
@Composable
private fun androidx.compose.foundation.layout.RowScope.PositiveButton(
    model: BuyEpisodeActionItemModel,
    onClickRead: () -> Unit,
    onClickBuyCoin: () -> Unit
) {
    when (model.userPurchaseStatus) {
        // An unknown status shows a disabled "purchase unavailable" button. Its click handler does
        // nothing.
        ReadEligibility.UNKNOWN -> {
            PalcyButton(
                text = stringResource(R.string.purchase_unavailable),
                onClick = { },
                colors = AppColors.buttonColorSecondary(),
                modifier = Modifier.weight(1f),
                enabled = false,
                style = buttonStyleNoHorizontalPadding
            )
        }

        // The user cannot buy yet, so the button sends them to buy coins. It uses the coin colors,
        // or the secondary colors when the gift box is visible.
        ReadEligibility.CANNOT_PURCHASE -> {
            PalcyButton(
                text = stringResource(R.string.buy_coin),
                onClick = onClickBuyCoin,
                colors = if (!model.showGiftboxButton) getButtonColorCoin() else AppColors.buttonColorSecondary(),
                modifier = Modifier.weight(1f),
                style = buttonStyleNoHorizontalPadding
            )
        }

        // There are enough coins, so the button reads the episode. The icon is the coin icon, and
        // the colors follow the same gift-box rule as above.
        ReadEligibility.ENOUGH_COIN -> {
            PalcyButton(
                onClick = onClickRead,
                colors = if (!model.showGiftboxButton) getButtonColorCoin() else AppColors.buttonColorSecondary(),
                modifier = Modifier.weight(1f),
                style = buttonStyleNoHorizontalPadding
            ) {
                ButtonTextWithIcon(R.drawable.ico_button_coin_24dp, R.string.stringPrefixGotoMoviePrice)
            }
        }

        // Limited coins alone produce the same disabled "purchase unavailable" button as the
        // UNKNOWN status.
        ReadEligibility.ENOUGH_LIMITED_COIN -> {
            PalcyButton(
                text = stringResource(R.string.purchase_unavailable),
                onClick = { },
                colors = AppColors.buttonColorSecondary(),
                modifier = Modifier.weight(1f),
                enabled = false,
                style = buttonStyleNoHorizontalPadding
            )
        }

        // Ticket eligibility splits on the ticket type. Without the gift box, a comic ticket gets
        // the primary colors, the same ones the gift box button uses.
        ReadEligibility.ENOUGH_TICKET -> when (model.ticketType) {
            EpisodeBuyConfirmV2.TicketType.COMIC_TICKET -> {
                PalcyButton(
                    onClick = onClickRead,
                    colors = if (!model.showGiftboxButton) AppColors.buttonColorPrimary() else AppColors.buttonColorSecondary(),
                    modifier = Modifier.weight(1f),
                    style = buttonStyleNoHorizontalPadding
                ) {
                    ButtonTextWithIcon(R.drawable.ico_button_ticket_24dp, R.string.stringGotoMoviePrice)
                }
            }

            // A bonus ticket gets the bonus-ticket colors, with the coin icon and the
            // serialization-ticket label.
            EpisodeBuyConfirmV2.TicketType.BONUS_TICKET -> {
                PalcyButton(
                    onClick = onClickRead,
                    colors = if (!model.showGiftboxButton) getButtonColorBonusTicket() else AppColors.buttonColorSecondary(),
                    modifier = Modifier.weight(1f),
                    style = buttonStyleNoHorizontalPadding
                ) {
                    ButtonTextWithIcon(R.drawable.ico_button_coin_24dp, R.string.stringPrefixUseSerializationTicket)
                }
            }

            EpisodeBuyConfirmV2.TicketType.UNKNOWN -> {
                // チケット種別が確定していない場合は何も出さない
            }
        }

        // Nothing is emitted here, so the row shows only the cancel button and the spacer.
        ReadEligibility.CAN_READ -> {
            // ボタンは表示しない
        }
    }
}

/**
 * The disabled colors match the enabled colors, so a disabled button in these colors would look
 * the same as an enabled one. In this file the helper is applied only to enabled buttons.
 */
@Composable
private fun getButtonColorBonusTicket() = ButtonDefaults.buttonColors(
    containerColor = AppColors.bonusTicket,
    contentColor = Color.White,
    disabledContainerColor = AppColors.bonusTicket,
    disabledContentColor = Color.White
)

/**
 * Same pattern as the bonus-ticket colors, using AppColors.coin. It serves both the buy-coin
 * button and the coin-read button.
 */
@Composable
private fun getButtonColorCoin() = ButtonDefaults.buttonColors(
    containerColor = AppColors.coin,
    contentColor = Color.White,
    disabledContainerColor = AppColors.coin,
    disabledContentColor = Color.White
)

/**
 * CANNOT_PURCHASE with the gift box shown: this renders the gift box, then cancel next to a
 * buy-coin button in the secondary colors, then the offerwall button.
 */
@Preview(
    showBackground = true
)
@Composable
private fun BuyEpisodeActionItemPreview1() {
    AppTheme.wrapContent {
        BuyEpisodeActionItem(
            model = BuyEpisodeActionItemModel(
                userPurchaseStatus = ReadEligibility.CANNOT_PURCHASE,
                ticketType = EpisodeBuyConfirmV2.TicketType.COMIC_TICKET,
                comicTicketSummary = null,
                showOfferwallButton = true,
                showGiftboxButton = true
            ),
            onClickRead = {},
            onClickBuyCoin = {},
            onClickCancel = {},
            onClickOfferwall = {},
            onClickGiftbox = {}
        )
    }
}

@Preview(
    showBackground = true
)
/**
 * The second Preview renders the same content at 320dp width to check that the two weighted
 * buttons in the row fit on a narrow screen.
 */
@Preview(
    showBackground = true,
    widthDp = 320
)
@Composable
private fun BuyEpisodeActionItemPreview2() {
    AppTheme.wrapContent {
        Column {
            // CAN_READ with both flags on: the gift box and offerwall buttons surround a row that
            // holds only the cancel button.
            BuyEpisodeActionItem(
                model = BuyEpisodeActionItemModel(
                    userPurchaseStatus = ReadEligibility.CAN_READ,
                    ticketType = EpisodeBuyConfirmV2.TicketType.COMIC_TICKET,
                    comicTicketSummary = null,
                    showOfferwallButton = true,
                    showGiftboxButton = true
                ),
                onClickRead = {},
                onClickBuyCoin = {},
                onClickCancel = {},
                onClickOfferwall = {},
                onClickGiftbox = {}
            )

            // CAN_READ with both flags off: only the cancel button appears.
            BuyEpisodeActionItem(
                model = BuyEpisodeActionItemModel(
                    userPurchaseStatus = ReadEligibility.CAN_READ,
                    ticketType = EpisodeBuyConfirmV2.TicketType.BONUS_TICKET,
                    comicTicketSummary = null,
                    showOfferwallButton = false,
                    showGiftboxButton = false
                ),
                onClickRead = {},
                onClickBuyCoin = {},
                onClickCancel = {},
                onClickOfferwall = {},
                onClickGiftbox = {}
            )

            // ENOUGH_LIMITED_COIN: the disabled "purchase unavailable" button sits next to cancel,
            // followed by the offerwall button.
            BuyEpisodeActionItem(
                model = BuyEpisodeActionItemModel(
                    userPurchaseStatus = ReadEligibility.ENOUGH_LIMITED_COIN,
                    ticketType = EpisodeBuyConfirmV2.TicketType.BONUS_TICKET,
                    comicTicketSummary = null,
                    showOfferwallButton = true,
                    showGiftboxButton = false
                ),
                onClickRead = {},
                onClickBuyCoin = {},
                onClickCancel = {},
                onClickOfferwall = {},
                onClickGiftbox = {}
            )
        }
    }
}

@Preview(
    showBackground = true
)
@Composable
private fun BuyEpisodeActionItemPreview3() {
    AppTheme.wrapContent {
        // The ticket type is UNKNOWN, but the status is not ENOUGH_TICKET, so the ticket type is
        // ignored and the disabled button is shown.
        BuyEpisodeActionItem(
            model = BuyEpisodeActionItemModel(
                userPurchaseStatus = ReadEligibility.ENOUGH_LIMITED_COIN,
                ticketType = EpisodeBuyConfirmV2.TicketType.UNKNOWN,
                comicTicketSummary = null,
                showOfferwallButton = false,
                showGiftboxButton = false
            ),
            onClickRead = {},
            onClickBuyCoin = {},
            onClickCancel = {},
            onClickOfferwall = {},
            onClickGiftbox = {}
        )
    }
}

/**
 * The tall height leaves room for the long stacked list that the nested loops below produce.
 */
@Preview(
    showBackground = true,
    heightDp = 1200
)
@Composable
private fun BuyEpisodeActionItemPreview4() {
    AppTheme.wrapContent {
        Column {
            // Renders every ticket type against every eligibility value except CAN_READ, for each
            // pair of gift box and offerwall flags. The innermost loop repeats each combination
            // without passing its value into the model.
            for (ticketType in EpisodeBuyConfirmV2.TicketType.entries) {
                for (eligibility in ReadEligibility.entries) {
                    // CAN_READ is skipped because PositiveButton emits nothing for it, and
                    // Preview2 already shows that layout.
                    if (eligibility == ReadEligibility.CAN_READ) {
                        continue
                    }
                    for (showGiftbox in listOf(false, true)) {
                        for (showOfferwall in listOf(true, false)) {
                            for (isSyncAvailable in listOf(true, false)) {
                                BuyEpisodeActionItem(
                                    model = BuyEpisodeActionItemModel(
                                        userPurchaseStatus = eligibility,
                                        ticketType = ticketType,
                                        comicTicketSummary = null,
                                        showOfferwallButton = showOfferwall,
                                        showGiftboxButton = showGiftbox
                                    ),
                                    onClickRead = {},
                                    onClickBuyCoin = {},
                                    onClickCancel = {},
                                    onClickOfferwall = {},
                                    onClickGiftbox = {}
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
