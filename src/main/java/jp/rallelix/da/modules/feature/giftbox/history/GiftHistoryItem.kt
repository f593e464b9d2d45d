/*
 * Renders one gift-history row: the title and received time stacked on the left, and an item-type
 * icon with the reward text on the right. The item type picks both the icon drawable and its size.
 * UNKNOWN items show no icon, only the reward text. A preview renders one sample entry inside
 * AppTheme.
 */
package jp.rallelix.da.modules.feature.giftbox.history

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.extensions.formatDateTime
import app.theme.AppTheme
import designsystem.RewardTextColor
import java.util.Date
import jp.rallelix.da.modules.core.compose.theme.ListBodyStyle
import jp.rallelix.da.modules.core.compose.theme.ListCaptionStyle
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.GiftHistory

@Composable
fun GiftHistoryItem(
    history: GiftHistory,
    windowInsets: WindowInsets,
) {
    // Window-inset padding comes before the 16dp padding, so the 16dp sits inside whatever inset
    // area the caller passes.
    Row(
        modifier = Modifier
            .windowInsetsPadding(windowInsets)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weighted children are measured after unweighted ones, so the text column gets only the
        // width left over after the icon-and-reward group.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = history.title,
                modifier = Modifier.fillMaxWidth(),
                style = ListBodyStyle,
            )
            // Date(Long) reads receivedTimestamp as milliseconds since the epoch before
            // formatDateTime is applied.
            Text(
                text = Date(history.receivedTimestamp).formatDateTime().toString(),
                modifier = Modifier.fillMaxWidth(),
                style = ListCaptionStyle,
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // This when has no else branch and covers every GiftHistoryItemType, so a new enum
            // value will not compile until it is mapped here and in iconSize.
            val painter = when (history.itemType) {
                GiftHistory.GiftHistoryItemType.BONUS_TICKET -> painterResource(R.drawable.ic_bonus_ticket)
                GiftHistory.GiftHistoryItemType.YELL -> painterResource(R.drawable.ic_yell)
                GiftHistory.GiftHistoryItemType.REWARD_COIN -> painterResource(R.drawable.ic_reward_coin)
                GiftHistory.GiftHistoryItemType.LIMITED_COIN -> painterResource(R.drawable.ic_limited_coin)
                GiftHistory.GiftHistoryItemType.UNKNOWN -> null
            }
            // Tickets and yells get 24dp and both coin types get 20dp; UNKNOWN's 0dp is never used
            // because its painter is null.
            val iconSize = when (history.itemType) {
                GiftHistory.GiftHistoryItemType.BONUS_TICKET -> 24.dp
                GiftHistory.GiftHistoryItemType.YELL -> 24.dp
                GiftHistory.GiftHistoryItemType.REWARD_COIN -> 20.dp
                GiftHistory.GiftHistoryItemType.LIMITED_COIN -> 20.dp
                GiftHistory.GiftHistoryItemType.UNKNOWN -> 0.dp
            }
            // For UNKNOWN no image is drawn, but the 4dp spacer below still comes before the
            // reward text.
            painter?.let {
                Image(
                    painter = it,
                    contentDescription = null,
                    modifier = Modifier.size(iconSize),
                )
            }
            Spacer(modifier = Modifier.width(4.dp))
            // The reward string is shown exactly as given, for example "x1" in the preview.
            Text(
                text = history.reward,
                color = RewardTextColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 20.sp,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun GiftHistoryItemPreview() {
    // The timestamp 0L in this preview is the epoch start, and WindowInsets(0) adds no extra
    // padding.
    AppTheme {
        GiftHistoryItem(
            history = GiftHistory(
                id = "",
                title = "Login bonus",
                receivedTimestamp = 0L,
                itemType = GiftHistory.GiftHistoryItemType.BONUS_TICKET,
                reward = "x1",
            ),
            windowInsets = WindowInsets(0),
        )
    }
}
