/*
 * Renders the action area of an episode purchase confirmation: an optional full-width gift box
 * button, a row holding a cancel button and a state-dependent positive button, and an optional
 * full-width offerwall button. BuyEpisodeActionItem reads flags from BuyEpisodeActionItemState and
 * hands the positive button to PositiveButton, which branches on purchaseState() and, for tickets,
 * on ticketType(). The highlight flag does two things: it adds the gift box button, and it
 * switches the positive button from its ticket or coin colors to the primary colors. Clicks go
 * straight to the caller's lambdas, and the file keeps no state of its own.
 */
package jp.rallelix.da.modules.feature.buyepisode.item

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
import androidx.compose.material3.ButtonColors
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
import theme.ColorTheme
import theme.ComposablePreviewHost
import resource.StringIds
import jp.rallelix.da.modules.core.compose.PalcyButton
import jp.rallelix.da.modules.core.compose.theme.buttonStyleNoHorizontalPadding
import jp.rallelix.da.modules.feature.buyepisode.R
import jp.rallelix.da.modules.model.palcy.EpisodeBuyConfirmV2
import jp.rallelix.da.modules.model.palcy.EpisodePurchaseState

/**
 * Stacks its children top to bottom with 16dp padding. Each callback is wired to a single button.
 * The exception is onClickRead, which serves the read buttons for both the ticket and coin states,
 * while onClickBuyCoin is reached only when the state is CANNOT_PURCHASE.
 */
@Composable
fun BuyEpisodeActionItem(
    model: BuyEpisodeActionItemState,
    onClickRead: () -> Unit,
    onClickBuyCoin: () -> Unit,
    onClickCancel: () -> Unit,
    onClickOfferwall: () -> Unit,
    onClickGiftbox: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The gift box button is emitted only when isHighlighted() is true. Its 12dp bottom
        // padding separates it from the row below.
        if (model.isHighlighted()) {
            PalcyButton(
                text = stringResource(StringIds.giftbox),
                onClick = onClickGiftbox,
                colors = ColorTheme.secondaryButtonColors(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp),
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both this button and the positive button use weight 1f, so they split the width left
            // after the 16dp spacer. For example, a 328dp row gives each button 156dp. If
            // PositiveButton emits nothing, this button takes all of the remaining width.
            PalcyButton(
                text = stringResource(StringIds.cancel),
                onClick = onClickCancel,
                colors = ColorTheme.primaryButtonColors(),
                modifier = Modifier.weight(weight = 1f),
                style = buttonStyleNoHorizontalPadding
            )
            // The spacer is emitted in every state. When no positive button follows, the cancel
            // button therefore stops 16dp short of the row's end.
            Spacer(Modifier.width(16.dp))
            PositiveButton(model, onClickRead, onClickBuyCoin)
        }
        // The offerwall button depends only on isOfferwallVisible(), independently of the
        // highlight flag. Its top padding mirrors the gift box button's bottom gap.
        if (model.isOfferwallVisible()) {
            PalcyButton(
                text = stringResource(StringIds.offerwall),
                onClick = onClickOfferwall,
                colors = ColorTheme.primaryButtonColors(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
            )
        }
    }
}

/**
 * Each preview passes no-op lambdas, so only the layout for the given state is rendered.
 */
@Preview(showBackground = true)
@Composable
private fun BuyEpisodeActionItemPreview1() {
    ComposablePreviewHost.Content {
        BuyEpisodeActionItem(enough_ticket,
            {},
            {},
            {},
            {},
            {},
        )
    }
}

/**
 * The two annotations render this preview twice, once at the default width and once at 320dp wide.
 */
@Preview(showBackground = true)
@Preview(showBackground = true, widthDp = 320)
@Composable
private fun BuyEpisodeActionItemPreview2() {
    ComposablePreviewHost.Content {
        BuyEpisodeActionItem(ticket_list,
            {},
            {},
            {},
            {},
            {},
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun BuyEpisodeActionItemPreview3() {
    ComposablePreviewHost.Content {
        BuyEpisodeActionItem(comic_ticket,
            {},
            {},
            {},
            {},
            {},
        )
    }
}

@Preview(heightDp = 1200, showBackground = true)
@Composable
private fun BuyEpisodeActionItemPreview4() {
    ComposablePreviewHost.Content {
        BuyEpisodeActionItem(action_item_list,
            {},
            {},
            {},
            {},
            {},
        )
    }
}

/**
 * Declared on RowScope so that its buttons can call Modifier.weight. When not highlighted, each
 * state uses its own colors; when highlighted, every enabled branch switches to the primary
 * colors.
 */
@Composable
private fun RowScope.PositiveButton(
    state: BuyEpisodeActionItemState,
    onClickRead: () -> Unit,
    onClickBuyCoin: () -> Unit,
) {
    when (state.purchaseState()) {
        EpisodePurchaseState.ENOUGH_TICKET -> {
            // The ticket type matters only in the ENOUGH_TICKET state. A bonus ticket gets the
            // blue ticket icon and the bonus ticket colors, while a comic ticket gets the orange
            // coin icon and the secondary colors.
            when (state.ticketType()) {
                EpisodeBuyConfirmV2.BuyConfirmTicketType.BONUS_TICKET -> {
                    PalcyButton(
                        onClick = onClickRead,
                        colors = if (!state.isHighlighted()) buttonColorBonusTicket else ColorTheme.primaryButtonColors(),
                        modifier = Modifier.weight(weight = 1f),
                        style = buttonStyleNoHorizontalPadding,
                        content = { ButtonTextWithIcon(R.drawable.ic_ticket_blue, StringIds.cancel) }
                    )
                }
                EpisodeBuyConfirmV2.BuyConfirmTicketType.COMIC_TICKET -> {
                    PalcyButton(
                        onClick = onClickRead,
                        colors = if (!state.isHighlighted()) ColorTheme.secondaryButtonColors() else ColorTheme.primaryButtonColors(),
                        modifier = Modifier.weight(weight = 1f),
                        style = buttonStyleNoHorizontalPadding,
                        content = { ButtonTextWithIcon(R.drawable.ic_coin_orange, StringIds.cancel) }
                    )
                }
                // An unknown ticket type emits no positive button at all.
                EpisodeBuyConfirmV2.BuyConfirmTicketType.UNKNOWN -> {}
            }
        }
        EpisodePurchaseState.ENOUGH_COIN -> {
            PalcyButton(
                onClick = onClickRead,
                colors = if (!state.isHighlighted()) buttonColorCoin else ColorTheme.primaryButtonColors(),
                modifier = Modifier.weight(weight = 1f),
                style = buttonStyleNoHorizontalPadding,
                content = {
                    Text(text = stringResource(StringIds.cancel))
                }
            )
        }
        // This is the only branch whose click calls onClickBuyCoin instead of onClickRead.
        EpisodePurchaseState.CANNOT_PURCHASE -> {
            PalcyButton(
                text = stringResource(StringIds.buyCoin),
                onClick = onClickBuyCoin,
                colors = if (!state.isHighlighted()) buttonColorCoin else ColorTheme.primaryButtonColors(),
                modifier = Modifier.weight(weight = 1f),
                style = buttonStyleNoHorizontalPadding,
            )
        }
        // No positive button is emitted here, so the cancel button is the only one in the row.
        EpisodePurchaseState.CAN_READ -> {}
        // Both states share one disabled button. It still takes its half of the row, so the layout
        // matches the enabled states.
        EpisodePurchaseState.ENOUGH_LIMITED_COIN,
        EpisodePurchaseState.UNKNOWN,
        -> {
            // Shown disabled; clicking it does nothing.
            PalcyButton(
                text = stringResource(StringIds.unavailable),
                onClick = {},
                colors = ColorTheme.primaryButtonColors(),
                modifier = Modifier.weight(weight = 1f),
                style = buttonStyleNoHorizontalPadding,
                enabled = false,
            )
        }
    }
}

/**
 * Places a decorative icon, with a null contentDescription, before the label. The icon is 20dp
 * square with a 4dp gap before the text.
 */
@Composable
private fun ButtonTextWithIcon(@DrawableRes iconId: Int, @StringRes textId: Int) {
    Icon(
        painter = painterResource(iconId),
        contentDescription = null,
        modifier = Modifier
            .padding(end = 4.dp)
            .size(20.dp),
    )
    Text(
        text = stringResource(textId),
    )
}

private val buttonColorBonusTicket: ButtonColors
    @Composable
    get() = ButtonDefaults.buttonColors(
        containerColor = ColorTheme.bonusTicketColor(),
        contentColor = Color.Unspecified,
        disabledContainerColor = ColorTheme.bonusTicketColor(),
        disabledContentColor = Color.Unspecified,
    )

/**
 * This color set is shared by the ENOUGH_COIN and CANNOT_PURCHASE branches when they are not
 * highlighted. It follows the same pattern as the bonus ticket colors, with the coin theme color
 * in place of the ticket color.
 */
private val buttonColorCoin: ButtonColors
    @Composable
    get() = ButtonDefaults.buttonColors(
        containerColor = ColorTheme.coinColor(),
        contentColor = Color.Unspecified,
        disabledContainerColor = ColorTheme.coinColor(),
        disabledContentColor = Color.Unspecified,
    )
