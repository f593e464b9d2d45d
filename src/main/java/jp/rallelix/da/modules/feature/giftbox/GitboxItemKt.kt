/*
 * Renders one gift box entry as a clickable rounded card in Jetpack Compose, with a colored side
 * panel for the gift's type and a main column for its details. GiftboxItem reads everything from
 * model.gift. Its itemType picks both the icon and the reward text color, while item, title,
 * reward and receiveExpiredDateStr are shown as given. Clicks go straight to the caller's
 * onClickGift callback with no argument. Two previews build sample models, one with a known type
 * and one with the UNKNOWN type and overlong text, to check the layout in each case.
 */
package jp.rallelix.da.modules.feature.giftbox

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.extensions.formatDate
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.Gift
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

@Composable
fun GiftboxItem(
    model: GiftboxItemModel,
    onClickGift: () -> Unit,
    modifier: Modifier = Modifier,
    shadowElevation: Dp = 4.dp,
) {
    // UNKNOWN maps to null so the side panel draws no icon. Because this when is used as an
    // expression over the enum, it must stay exhaustive, so a new type value has to be added both
    // here and in the color mapping below.
    val giftIcon = when (model.gift.itemType) {
        Gift.GiftItemType.BONUS_TICKET -> R.drawable.ic_gift_bonus_ticket
        Gift.GiftItemType.YELL -> R.drawable.ic_gift_yell
        Gift.GiftItemType.REWARD_COIN -> R.drawable.ic_gift_reward_coin
        Gift.GiftItemType.UNKNOWN -> null
    }
    // The color follows the same type split as the icon, and UNKNOWN falls back to the primary
    // text color instead of a type color.
    val giftTextColor = when (model.gift.itemType) {
        Gift.GiftItemType.BONUS_TICKET -> AppColors.bonusTicket
        Gift.GiftItemType.YELL -> AppColors.yell
        Gift.GiftItemType.REWARD_COIN -> AppColors.rewardCoin
        Gift.GiftItemType.UNKNOWN -> AppColors.textPrimary
    }
    val shape = RoundedCornerShape(8.dp)
    // Passing onClick makes the whole card one click target. The caller's modifier and elevation
    // apply to the card, and the shape clips the side panel background to the 8dp rounded corners.
    Surface(
        onClick = onClickGift,
        modifier = modifier,
        shape = shape,
        shadowElevation = shadowElevation
    ) {
        // IntrinsicSize.Max lets the side panel's fillMaxHeight stretch to the taller of the two
        // columns, so the colored background spans the full card even when the title wraps to
        // several lines.
        Row(
            modifier = Modifier.height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The fixed 84dp width keeps the detail column's start edge in the same place on every
            // item, whatever the icon or reward length.
            Column(
                modifier = Modifier
                    .background(AppColors.giftTypeBackground)
                    .fillMaxHeight()
                    .width(84.dp)
                    .padding(horizontal = 12.dp, vertical = 4.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (giftIcon != null) {
                    Image(
                        painter = painterResource(id = giftIcon),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 8.dp, top = 8.dp, end = 8.dp)
                            .size(28.dp)
                    )
                } else {
                    // The Spacer takes the same padded 28dp footprint as the icon, so reward text
                    // sits at the same height in UNKNOWN items as in the others.
                    Spacer(
                        modifier = Modifier
                            .padding(start = 8.dp, top = 8.dp, end = 8.dp)
                            .size(28.dp))
                }
                // The 44dp width is narrower than the panel's 60dp inner width (84 minus 2 × 12
                // padding), so long reward strings wrap onto several centered lines instead of
                // widening the panel.
                Text(
                    text = model.gift.reward,
                    modifier = Modifier
                        .width(44.dp)
                        .padding(top = 4.dp, bottom = 8.dp),
                    color = giftTextColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 18.sp
                )
            }
            Column(
                modifier = Modifier
                    .padding(12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = model.gift.item,
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    text = model.gift.title,
                    modifier = Modifier.padding(top = 4.dp),
                    color = AppColors.textSecondary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                )
                // fillMaxWidth with End alignment pushes the expiry string to the right edge. The
                // string is shown without formatting, so its format is whatever the Gift carries.
                Text(
                    text = model.gift.receiveExpiredDateStr,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    color = AppColors.textTertiary,
                    fontSize = 12.sp,
                    textAlign = TextAlign.End,
                )
            }
        }
    }
}

/**
 * preview
 */
@Preview(showBackground = true)
@Composable
private fun GiftboxItemPreview() {
    // YELL exercises the icon path, and the expiry is the current date passed through formatDate
    // and toString.
    val model1 = GiftboxItemModel(
        gift = Gift(
            id = "id",
            title = "title",
            item = "item",
            reward = "reward",
            itemType = Gift.GiftItemType.YELL,
            receiveExpiredDateStr = Date().formatDate().toString(),
            rewardInt = 1,
            limitedCoinComicId = null,
        )
    )
    AppTheme.wrapContent {
        GiftboxItem(
            model = model1,
            onClickGift = {},
            modifier = Modifier.padding(4.dp)
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun GiftboxUnknownItemPreview() {
    // The expiry is set two days ahead at local start of day, then converted to an Instant so
    // Date.from can accept it.
    val date = LocalDate.now()
        .plusDays(2)
        .atStartOfDay(ZoneId.systemDefault())
        .toInstant()
    // The very long title and large item and reward values test wrapping in both columns next to
    // the UNKNOWN type's empty icon slot.
    val model1 = GiftboxItemModel(
        gift = Gift(
            id = "id",
            title = "毎日ログインしている毎日ログインしている毎日ログインしている毎日ログインしている毎日ログインしている毎日ログインしている",
            item = "1000000000000エール",
            reward = "1000000000000エール",
            itemType = Gift.GiftItemType.UNKNOWN,
            receiveExpiredDateStr = Date.from(date).formatDate().toString(),
            rewardInt = 1,
            limitedCoinComicId = null,
        )
    )
    AppTheme.wrapContent {
        GiftboxItem(
            model = model1,
            onClickGift = {},
            modifier = Modifier.padding(4.dp)
        )
    }
}
