/*
 * Draws a block showing the user's comic ticket, ticket and point balances, plus an optional video
 * reward banner, using Jetpack Compose. BuyEpisodeUserStatsItem reads everything from one
 * UserStats value and shows a title row with TicketInformation, then VideoRewardLayout, an
 * optional warning when no tickets remain, and a fixed note. TicketInformation builds each balance
 * entry through TextWithImage. VideoRewardLayout loads a thumbnail with Coil and shows the
 * tappable banner only after that load succeeds or in a preview. The only action leaving this code
 * is the banner tap, passed up through onClickVideoReward.
 */
package jp.rallelix.da.modules.feature.buyepisode.item

import android.graphics.Color
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.daasuu.bl.BubbleLayout
import com.google.accompanist.flowlayout.FlowRow
import resources.DrawableIds
import resources.StringIds
import jp.rallelix.da.modules.core.extensions.toDisplayString
import jp.rallelix.da.modules.model.palcy.BuyItemType
import jp.rallelix.da.modules.model.palcy.VideoReward
import jp.rallelix.da.modules.model.palcy.ComicTicket
import jp.rallelix.da.modules.model.palcy.Video
import theme.ColorTheme
import theme.ComposablePreviewHost
import imaging.ImageSizes
import bubble.BubbleArrowDirection

/**
 * Stateless entry point: it holds no state of its own, so whatever it shows changes only when the
 * caller passes a new model or callback.
 */
@Composable
fun BuyEpisodeUserStatsItem(
    model: UserStats,
    onClickVideoReward: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        // The title and the balances share one row, so a long balance list wraps inside
        // TicketInformation's FlowRow instead of pushing the title away.
        Row(
            modifier = Modifier.padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = stringResource(id = StringIds.userStatsTitle),
                color = ColorTheme.labelText,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 16.sp
            )
            TicketInformation(model = model)
        }
        // The reward is passed on as nullable; VideoRewardLayout draws nothing when it is null or
        // unavailable, so no check is needed here.
        VideoRewardLayout(
            video = model.videoReward,
            onClick = onClickVideoReward
        )
        // A missing comic ticket counts as 0. For example, the third preview gives 0 + 0 = 0 and
        // shows the warning, while the first gives 9 + 123 = 132 and hides it. The check uses <=
        // 0, so a negative sum also shows the warning.
        val total = (model.comicTicket?.value ?: 0) + model.ticketBalance
        // The warning appears only for the TICKET purchase type. Any other BuyItemType skips it,
        // whatever the balances are.
        if (model.buyItemType == BuyItemType.TICKET && total <= 0) {
            Text(
                text = stringResource(
                    StringIds.noTicketMessage,
                    model.ticketNotice,
                ),
                modifier = Modifier.padding(bottom = 4.dp),
                color = ColorTheme.alertText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 20.sp
            )
        }
        // This note is drawn in every case, after the optional warning.
        Text(
            text = stringResource(StringIds.userStatsNote),
            color = ColorTheme.labelText,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 18.sp
        )
    }
}

/**
 * Case with a comic ticket below its maximum, so its entry shows the count followed by a recovery
 * time in parentheses.
 */
@Preview(showBackground = true)
@Composable
private fun BuyEpisodeUserStatsItemPreview() {
    ComposablePreviewHost {
        BuyEpisodeUserStatsItem(
            model = UserStats(
                buyItemType = BuyItemType.TICKET,
                comicTicket = ComicTicket(
                    value = 9,
                    maxValue = 100,
                    expiredAt = 1
                ),
                ticketBalance = 123,
                pointBalance = 4567,
                ticketNotice = "1",
                videoReward = VideoReward(
                    isAvailable = true,
                    video = Video(
                        id = "1",
                        thumbnailMedium = "https://images.example/thumbnail.jpg"
                    )
                ),
            ),
            onClickVideoReward = {}
        )
    }
}

/**
 * Case with a null comicTicket, so TicketInformation leaves out the comic ticket entry and shows
 * only the ticket and point balances.
 */
@Preview(showBackground = true)
@Composable
private fun BuyEpisodeUserStatsItemPreview2() {
    ComposablePreviewHost {
        BuyEpisodeUserStatsItem(
            model = UserStats(
                buyItemType = BuyItemType.TICKET,
                comicTicket = null,
                ticketBalance = 123,
                pointBalance = 4567,
                ticketNotice = "1",
                videoReward = VideoReward(
                    isAvailable = true,
                    video = Video(
                        id = "1",
                        thumbnailMedium = "https://images.example/thumbnail.jpg"
                    )
                ),
            ),
            onClickVideoReward = {}
        )
    }
}

/**
 * Case with both balances at zero, which makes total 0 and so shows the no-ticket warning in red.
 */
@Preview(showBackground = true)
@Composable
private fun BuyEpisodeUserStatsItemPreview3() {
    ComposablePreviewHost {
        BuyEpisodeUserStatsItem(
            model = UserStats(
                buyItemType = BuyItemType.TICKET,
                comicTicket = ComicTicket(
                    value = 0,
                    maxValue = 100,
                    expiredAt = 1
                ),
                ticketBalance = 0,
                pointBalance = 4567,
                ticketNotice = "1",
                videoReward = VideoReward(
                    isAvailable = true,
                    video = Video(
                        id = "1",
                        thumbnailMedium = "https://images.example/thumbnail.jpg"
                    )
                ),
            ),
            onClickVideoReward = {}
        )
    }
}

/**
 * Shared row for each balance entry: a 16dp icon with no content description, then the styled
 * text. The icon carries no description, so screen readers read only the text.
 */
@Composable
private fun TextWithImage(
    @DrawableRes image: Int,
    text: AnnotatedString
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = image),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 4.dp)
                .size(16.dp)
        )
        Text(
            text = text,
            color = ColorTheme.labelText,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 16.sp
        )
    }
}

@Composable
private fun TicketInformation(
    model: UserStats
) {
    // FlowRow moves entries onto a new line when the width runs out, keeping 8dp between entries
    // on the same line.
    FlowRow(
        mainAxisSpacing = 8.dp,
        modifier = Modifier.padding(horizontal = 4.dp)
    ) {
        // The whole comic ticket entry, including its time text, is skipped when comicTicket is
        // null.
        model.comicTicket?.let { ticket ->
            val restTime = if (ticket.value >= ticket.maxValue) {
                ""
            } else {
                // Milliseconds left until expiredAt are turned into whole hours and the remaining
                // minutes. For example, 5,400,000 ms gives second 5400, minute 90 and hour 1, so
                // the format receives 1 and 90 % 60 = 30.
                val second = (ticket.expiredAt - System.currentTimeMillis()) / 1000
                val minute = second / 60
                val hour = minute / 60
                // A maxValue of exactly 1 picks a separate format string; every other maxValue
                // below the current value uses the general one.
                val displayText = if (ticket.maxValue == 1) {
                    stringResource(StringIds.ticketRecoveryTimeSingle, hour, (minute % 60))
                } else {
                    stringResource(StringIds.ticketRecoveryTime, hour, (minute % 60))
                }
                displayText
            }
            // When the ticket is full, restTime is empty (see the branch above), so only the bold
            // count is added. Otherwise the time follows the count in parentheses.
            TextWithImage(
                image = DrawableIds.iconComicTicket,
                text = buildAnnotatedString {
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                        // A negative count is shown as 0, for example -3 becomes "0". The recovery
                        // text is not affected by this.
                        append(ticket.value.coerceAtLeast(0).toDisplayString())
                    }
                    if (restTime.isNotEmpty()) {
                        append("($restTime)")
                    }
                }
            )
        }
        TextWithImage(
            image = DrawableIds.iconTicket,
            text = buildAnnotatedString {
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(model.ticketBalance.toDisplayString())
                }
            }
        )
        TextWithImage(
            image = DrawableIds.iconPoint,
            text = buildAnnotatedString {
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(model.pointBalance.toDisplayString())
                }
            }
        )
    }
}

/**
 * Everything below runs only when a reward is present and isAvailable is true; otherwise this
 * composable emits nothing.
 */
@Composable
private fun VideoRewardLayout(
    video: VideoReward?,
    onClick: () -> Unit
) {
    video
        ?.takeIf { it.isAvailable }
        ?.let { videoReward ->
            val painter = rememberAsyncImagePainter(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(videoReward.video.thumbnailMedium)
                    .size(ImageSizes.Default)
                    .build()
            )
            // Reading the painter's state during composition makes this recompose as the load goes
            // on. The banner therefore appears only once the load succeeds, and stays hidden while
            // loading or after an error, except in previews.
            val state = painter.state
            if (LocalInspectionMode.current || state is AsyncImagePainter.State.Success) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min)
                        .padding(bottom = 8.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = onClick
                        ),
                ) {
                    // The density is read here because the factory lambda is not composable. The
                    // view's settings take pixels, so each dp value is converted with it.
                    val density = LocalDensity.current
                    // Speech-bubble background drawn behind the thumbnail
                    AndroidView(
                        factory = { context ->
                            BubbleLayout(context).apply {
                                k(Color.parseColor("#FCD8B8"))
                                l(with(density) { 1.dp.toPx() })
                                i(Color.parseColor("#FEF1E6"))
                                j(with(density) { 32.dp.toPx() })
                                e(BubbleArrowDirection.TOP)
                                h(with(density) { 8.dp.toPx() })
                                f(with(density) { 8.dp.toPx() })
                                g(with(density) { 16.dp.toPx() })
                            }
                        },
                        modifier = Modifier.fillMaxSize()
                    )
                    // The image is drawn after the AndroidView, so it sits on top of the bubble.
                    // Its padding keeps it inset within the bubble's area.
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 16.dp, bottom = 8.dp)
                            .padding(horizontal = 32.dp)
                            .fillMaxWidth()
                            .then(
                                if (LocalInspectionMode.current) {
                                    // In previews the image is given a fixed 20dp height and a
                                    // placeholder background, so the preview shows a visible block
                                    // where the thumbnail goes.
                                    Modifier
                                        .height(20.dp)
                                        .background(ColorTheme.placeholder)
                                } else {
                                    Modifier
                                }
                            )
                    )
                }
            }
        }
}
