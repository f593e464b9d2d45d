/*
 * Shows the reader's balances above an episode purchase. It shows a label, a wrapping row of comic
 * ticket, bonus ticket and coin counts, an optional tappable video-reward banner, a warning when
 * tickets have run out, and a closing note. BuyEpisodeUserStatsItem reads one model and hands
 * parts of it to TicketInformation and VideoRewardLayout. TextWithImage draws each icon-plus-count
 * entry. The banner stays out of the layout until its remote image loads, so it can appear after
 * the rest. The preview functions at the end render sample states from
 * BuyEpisodeUserStatsItemPreviews.
 */
package jp.rallelix.da.modules.feature.comic.buyepisode.item

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.extensions.formatCount
import app.theme.AppColors
import app.theme.AppTheme
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.google.accompanist.flowlayout.FlowRow
import jp.rallelix.da.modules.core.compose.Arrangement2
import jp.rallelix.da.modules.core.compose.ArrangementPlacement
import jp.rallelix.da.modules.core.compose.Bubble
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.PaymentMethod
import jp.rallelix.da.modules.model.palcy.VideoReward
import kotlin.ranges.coerceAtLeast

/**
 * Lays out its parts top to bottom. Taps on the video-reward banner go to onClickVideoReward;
 * nothing else here is clickable.
 */
@Composable
fun BuyEpisodeUserStatsItem(
    model: BuyEpisodeUserStatsItemModel,
    onClickVideoReward: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        Row(
            modifier = Modifier.padding(bottom = 8.dp),
        ) {
            Text(
                text = stringResource(id = R.string.buy_episode_user_stats_label),
                color = AppColors.swatch4,
                fontSize = 12.sp,
                lineHeight = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            // TicketInformation sits beside the label in the same Row. Its FlowRow moves entries
            // to a new line when they don't fit.
            TicketInformation(model)
        }
        // Adds nothing when there is no reward or it is unavailable, so the space is used only
        // when a banner is shown.
        VideoRewardLayout(model.videoReward, onClickVideoReward)
        // A null ticket summary counts as 0 remaining tickets. For example, with remain 0, bonus 0
        // and a TICKET purchase, the message shows with purchaseCoin in it. Bonus 2 hides it, and
        // so does a purchase type other than TICKET.
        if ((model.comicTicketSummary?.remain ?: 0) + model.bonusTicketCount <= 0 && model.purchaseType == PaymentMethod.TICKET) {
            Text(
                text = stringResource(id = R.string.buy_episode_no_ticket_coin_message, model.purchaseCoin),
                modifier = Modifier.padding(bottom = 4.dp),
                color = AppColors.swatch3,
                fontSize = 14.sp,
                lineHeight = 20.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        Text(
            text = stringResource(id = R.string.buy_episode_user_stats_note),
            color = AppColors.swatch4,
            fontSize = 12.sp,
            lineHeight = 18.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * Draws one balance entry: a 16dp decorative icon with no content description, a 4dp gap, then the
 * styled text, centred vertically.
 */
@Composable
private fun TextWithImage(@DrawableRes iconRes: Int, text: AnnotatedString) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 4.dp)
                .size(16.dp)
        )
        Text(
            text = text,
            color = AppColors.swatch4,
            fontSize = 12.sp,
            lineHeight = 16.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

@Composable
private fun TicketInformation(model: BuyEpisodeUserStatsItemModel) {
    FlowRow(
        modifier = Modifier.padding(horizontal = 4.dp),
        mainAxisSpacing = 8.dp,
    ) {
        // The comic ticket entry is left out entirely when the summary is null, while the bonus
        // and coin entries are always shown. When remain has reached maximum, the charge-time text
        // stays empty, so no suffix is added.
        model.comicTicketSummary?.also { comicTicketSummary ->
            val remainTicketTimeText = if (comicTicketSummary.remain >= comicTicketSummary.maximum) {
                ""
            } else {
                // Minutes left until the tickets are fully charged
                val remainTime = (comicTicketSummary.fullChargeTimestamp - System.currentTimeMillis()) / 1000 / 60
                // Integer division drops the leftover seconds. A full charge due 125 minutes from
                // now gives remainTime 125, hourTime 2 and minuteTime 5. The clock is read when
                // this composes.
                val hourTime = remainTime / 60
                val minuteTime = remainTime % 60
                // The string chosen depends on the ticket cap: a cap of exactly 1 uses the
                // single-ticket string, any other cap the plural one. Both take the hours and the
                // minutes.
                if (comicTicketSummary.maximum == 1) {
                    stringResource(id = R.string.ticket_charge_time_single, hourTime, minuteTime)
                } else {
                    stringResource(id = R.string.ticket_charge_time_plural, hourTime, minuteTime)
                }
            }
            TextWithImage(
                iconRes = R.drawable.ic_comic_ticket,
                text = buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        // Negative remain values are shown as 0. Only the count is bold; the
                        // charge time appended below uses the plain style.
                        append(comicTicketSummary.remain.coerceAtLeast(0).formatCount())
                    }
                    if (remainTicketTimeText.isNotEmpty()) {
                        // The charge time goes in parentheses right after the count, with no
                        // space, for example a bold 3 followed by the bracketed time.
                        append("($remainTicketTimeText)")
                    }
                }
            )
        }
        TextWithImage(
            iconRes = R.drawable.ic_bonus_ticket,
            text = buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    append(model.bonusTicketCount.formatCount())
                }
            }
        )
        TextWithImage(
            iconRes = R.drawable.ic_coin,
            text = buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    append(model.coin.formatCount())
                }
            }
        )
    }
}

@Composable
private fun VideoRewardLayout(videoReward: VideoReward?, onClickVideoReward: () -> Unit) {
    // Leaves the composable early when there is no reward, so nothing below runs.
    val videoRewardImage = videoReward ?: return
    if (videoRewardImage.isAvailable) {
        // Loads the banner image from its URL at its original size. The painter is remembered
        // across recompositions, so the request is not rebuilt each time.
        val painter: AsyncImagePainter = rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current)
                .data(videoRewardImage.image.url)
                .size(Size.ORIGINAL)
                .build()
        )
        // While the image loads or after it fails, nothing is shown. When the painter reaches
        // Success, its state change recomposes this and the banner appears. In inspection mode the
        // check is skipped so previews show the layout.
        if (LocalInspectionMode.current || painter.state is AsyncImagePainter.State.Success) {
            // indication = null, with a remembered interaction source, makes a tap run the
            // callback with no ripple. The 8dp bottom padding applies only when the banner is
            // shown.
            Box(
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onClickVideoReward
                    )
            ) {
                // A speech-bubble frame with its arrow on the top edge, 16dp from the leading
                // side, and fixed fill and stroke colours parsed from hex strings.
                Bubble(
                    arrowPosition = ArrangementPlacement.Top(Arrangement2.directionalLeading(16.dp)),
                    modifier = Modifier.fillMaxWidth(),
                    fillColor = Color(android.graphics.Color.parseColor("#FEF1E6")),
                    strokeColor = Color(android.graphics.Color.parseColor("#FCD8B8")),
                    strokeWidth = 1.dp,
                    arrowSize = DpSize(8.dp, 8.dp),
                ) {
                    // The image gets 32dp side padding inside the bubble. In inspection mode it
                    // also gets a 20dp height and a swatch1 background so the preview has a
                    // visible area.
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(horizontal = 32.dp, vertical = 6.dp)
                            .fillMaxWidth()
                            .then(
                                if (LocalInspectionMode.current) {
                                    Modifier
                                        .height(20.dp)
                                        .background(AppColors.swatch1)
                                } else {
                                    Modifier
                                }
                            )
                    )
                }
            }
        }
    }
}

/**
 * Each preview wraps a sample from BuyEpisodeUserStatsItemPreviews in AppTheme: the video reward,
 * bonus and coin cases.
 */
@Preview(showBackground = true)
@Composable
private fun BuyEpisodeUserStatsItemPreview() {
    AppTheme.wrapContent { BuyEpisodeUserStatsItemPreviews.videoRewardPreview() }
}

@Preview(showBackground = true)
@Composable
private fun BuyEpisodeUserStatsItemPreview2() {
    AppTheme.wrapContent { BuyEpisodeUserStatsItemPreviews.bonusPreview() }
}

@Preview(showBackground = true)
@Composable
private fun BuyEpisodeUserStatsItemPreview3() {
    AppTheme.wrapContent { BuyEpisodeUserStatsItemPreviews.coinPreview() }
}
