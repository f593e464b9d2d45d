/*
 * Renders one gift history entry as a Compose row, with the title and formatted received date
 * stacked on the left and an item-type icon plus reward text on the right. The icon resource and
 * its size are both picked from the same itemType. A preview composable wraps an empty AppTheme
 * block.
 */
package jp.rallelix.da.modules.feature.history.gift.adapter

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.rallelix.da.modules.core.compose.theme.AppColors
import jp.rallelix.da.modules.core.compose.theme.AppTheme
import jp.rallelix.da.modules.core.compose.theme.listBodyStyle
import jp.rallelix.da.modules.core.compose.theme.listCaptionStyle
import jp.rallelix.da.modules.core.extensions.DateUtil
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.GiftHistory
import java.util.Date

/**
 * Holds no state and draws only from the passed GiftHistory, so the row recomposes whenever a
 * different entry is supplied.
 */
@Composable
fun GiftHistoryItem(
    giftHistory: GiftHistory
) {
    Row(
        modifier = Modifier.padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 左側: タイトル + 日付
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = giftHistory.title,
                modifier = Modifier.fillMaxWidth(),
                style = listBodyStyle
            )
            // Wraps receivedTimestamp in java.util.Date, whose long constructor reads epoch
            // milliseconds, then formats it through DateUtil and calls toString on the result.
            Text(
                text = giftHistory.receivedTimestamp
                    .let { Date(it) }
                    .let { DateUtil.format(it).toString() },
                modifier = Modifier.fillMaxWidth(),
                style = listCaptionStyle
            )
        }

        // 右側: アイコン + reward テキスト
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Any item type not listed yields null, and the Image below is then skipped.
            val iconRes = when (giftHistory.itemType) {
                GiftHistory.ItemType.BONUS_TICKET -> R.drawable.ic_bonus_ticket
                GiftHistory.ItemType.REWARD_COIN -> R.drawable.ic_reward_coin
                GiftHistory.ItemType.LIMITED_COIN -> R.drawable.ic_limited_coin
                GiftHistory.ItemType.YELL -> R.drawable.ic_yell
                else -> null
            }
            // Coin icons use 20.dp and ticket or yell icons use 24.dp. The 0.dp fallback only
            // pairs with a null iconRes, so it is never applied to a drawn image.
            val iconSize = when (giftHistory.itemType) {
                GiftHistory.ItemType.BONUS_TICKET -> 24.dp
                GiftHistory.ItemType.REWARD_COIN -> 20.dp
                GiftHistory.ItemType.LIMITED_COIN -> 20.dp
                GiftHistory.ItemType.YELL -> 24.dp
                else -> 0.dp
            }

            // Draws the icon only when iconRes is non-null.
            iconRes?.let {
                Image(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = Modifier.size(iconSize)
                )
            }
            // The spacer is added even when no icon is drawn, so the reward text always starts
            // 4.dp after the left column.
            Spacer(modifier = Modifier.width(4.dp))
            // Shows the reward string as given, with no formatting applied.
            Text(
                text = giftHistory.reward,
                color = AppColors.secondaryText(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 20.sp
            )
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun GiftHistoryItemPreview() {
    // The theme is applied with an empty content block, so the preview shows no GiftHistoryItem.
    AppTheme {
    }
}
