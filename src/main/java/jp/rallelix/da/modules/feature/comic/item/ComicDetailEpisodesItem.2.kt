/*
 * Renders one row of a comic episode list in Compose: a cropped thumbnail with an optional caption
 * strip, a weighted column with the title, a caption line and a read-status image, and a
 * payment-type label at the end. EpisodeItem takes every value as a parameter and hands each to
 * one private composable, so the row holds no state of its own. The caption prefers a countdown
 * from getExpireTimeMessage, which reads a timestamp state created with a 30-second delay, and
 * falls back to the given episode label when no countdown applies.
 */
package jp.rallelix.da.modules.feature.comic.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme.AppColors
import app.theme.AppTheme

import coil.compose.AsyncImage

import jp.rallelix.da.modules.core.compose.BonusTicketFreeLabel
import jp.rallelix.da.modules.core.compose.CoinLabel
import jp.rallelix.da.modules.core.compose.ComicTicketFreeLabel
import jp.rallelix.da.modules.core.compose.FreeLabel
import jp.rallelix.da.modules.core.compose.LabelSpacer
import jp.rallelix.da.modules.core.compose.currentTimestampAsState
import jp.rallelix.da.modules.core.compose.theme.CaptionComicMStyle
import jp.rallelix.da.modules.core.compose.theme.TitleEpisodeStyle
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.comic.R as ComicR
import jp.rallelix.da.modules.model.palcy.PaymentMethod
import jp.rallelix.da.modules.model.palcy.UserEpisode.ReadStatus

import kotlinx.collections.immutable.persistentMapOf

/**
 * Key that links the placeholder inserted by appendInlineContent to the entry in the inlineContent
 * map; both must use the same string or the icon slot renders empty.
 */
private const val ANNOTATE_ID_UP_ICON = "up_icon"

@Composable
fun EpisodeItem(
        thumbnailImageUrl: String,
        title: String,
        purchaseType: PaymentMethod,
        isComicTicket: Boolean,
        expireAt: Long?,
        episodeLabel: String,
        readStatus: ReadStatus?,
        showUpIcon: Boolean,
        showLabel: Boolean,
        onClick: () -> Unit
) {
    // Modifier order matters: background and clickable come before padding, so the tint and the
    // touch area cover the full padded row, not just its content.
    Row(
            modifier = Modifier

                    .fillMaxWidth()
                    .then(
                            if (readStatus != null && readStatus != ReadStatus.UNREAD && readStatus != ReadStatus.UNKNOWN) {
                                Modifier.background(AppColors.swatch6)
                            } else {
                                Modifier
                            }
                    )
                    .clickable(onClick = onClick)
                    .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Thumbnail(thumbnailImageUrl, showLabel)

        // weight(1f) gives the text column whatever width the fixed thumbnail and the trailing
        // label leave, so long titles wrap instead of pushing the label off the row.
        Column(
                modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 8.dp)
        ) {
            EpisodeTitle(title, showUpIcon)
            Message(expireAt, episodeLabel)
            // Resolves to the private composable below, not the imported enum, which has the same
            // name.
            ReadStatus(readStatus)
        }

        Box(
                modifier = Modifier
                        .align(Alignment.CenterVertically)
        ) {
            PurchaseTypeLabel(purchaseType, isComicTicket)
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun EpisodeItemPreview() {
    AppTheme.wrapContent {
        EpisodeItem(
                thumbnailImageUrl = "",
                title = "task 3 : 試験実施",
                purchaseType = PaymentMethod.FREE,
                isComicTicket = true,
                expireAt = null,
                episodeLabel = "2021/04/05",
                readStatus = null,
                showUpIcon = false,
                showLabel = true,
                onClick = {}
        )
    }
}

@Composable
private fun EpisodeTitle(title: String, showUpIcon: Boolean) {
    val painter = painterResource(id = ComicR.drawable.upIcon)
    val density = LocalDensity.current
    // Keyed on painter and density so the placeholder size is recomputed when screen density
    // changes; the icon's intrinsic pixel size is converted to sp because Placeholder takes text
    // units.
    val inlineContent = remember(painter, density) {
        persistentMapOf(
                ANNOTATE_ID_UP_ICON to InlineTextContent(
                        Placeholder(
                                width = with(density) { painter.intrinsicSize.width.toSp() },
                                height = with(density) { painter.intrinsicSize.height.toSp() },
                                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                        )
                ) {
                    Image(painter = painter, contentDescription = null)
                })
    }
    // The inline map is always passed to Text, but it only has an effect when showUpIcon adds the
    // matching placeholder here.
    val annotatedTitle = remember(title, showUpIcon) {
        buildAnnotatedString {
            if (showUpIcon) {
                appendInlineContent(ANNOTATE_ID_UP_ICON)
                // The space keeps the icon from touching the first character of the title.
                append(" ")
            }
            append(title)
        }
    }
    Text(
            text = annotatedTitle,
            inlineContent = inlineContent,
            style = TitleEpisodeStyle
    )
}

@Composable
private fun Message(expireAt: Long?, episodeLabel: String) {
    // Expiry wins: with expireAt 90 minutes ahead the caption is the hours text, and with expireAt
    // null the episode label shows instead.
    val expireTimeMessage = getExpireTimeMessage(expireAt) ?: episodeLabel
    // A blank result draws nothing, so no 4 dp top gap is left under the title.
    if (expireTimeMessage.isBlank().not()) {
        Text(
                text = expireTimeMessage,
                modifier = Modifier.padding(top = 4.dp),
                style = CaptionComicMStyle
        )
    }
}

@Composable
private fun PurchaseTypeLabel(purchaseType: PaymentMethod, isComicTicket: Boolean) {
    // Ticket episodes choose between two labels using isComicTicket; UNKNOWN gets a spacer, which
    // keeps a placeholder in the label slot.
    when (purchaseType) {
        PaymentMethod.TICKET -> if (isComicTicket) {
            ComicTicketFreeLabel()
        } else {
            BonusTicketFreeLabel()
        }
        PaymentMethod.COIN -> CoinLabel()
        PaymentMethod.FREE -> FreeLabel()
        PaymentMethod.UNKNOWN -> LabelSpacer()
    }
}

@Composable
private fun ReadStatus(readStatus: ReadStatus?) {
    // Only FINISH and READING map to a drawable; every other status, and null, yields null, so no
    // image is drawn.
    when (readStatus) {
        ReadStatus.FINISH -> R.drawable.readStatusFinish
        ReadStatus.READING -> R.drawable.readStatusReading
        else -> null
    }?.let {
        Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.padding(top = 4.dp)
        )
    }
}

@Composable
private fun Thumbnail(imageUrl: String, showLabel: Boolean) {
    // IntrinsicSize.Min makes the box as wide as the 96 dp image, so the overlay's fillMaxWidth
    // matches the thumbnail instead of expanding to the row.
    Box(
            modifier = Modifier.width(IntrinsicSize.Min)
    ) {
        // The same drawable serves while loading and on failure; Crop fills the 96×60 dp frame and
        // cuts off overflow.
        AsyncImage(
                model = imageUrl,
                modifier = Modifier.size(width = 96.dp, height = 60.dp),
                placeholder = painterResource(id = R.drawable.thumbnailPlaceholder),
                error = painterResource(id = R.drawable.thumbnailPlaceholder),
                contentDescription = null,
                contentScale = ContentScale.Crop
        )

        // alpha precedes background, so both the strip colour and its text are drawn at 80%
        // opacity over the bottom of the image.
        if (showLabel) {
            Text(
                    text = stringResource(id = R.string.thumbnailLabel),
                    modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .alpha(0.8f)
                            .background(AppColors.swatch4),
                    color = AppColors.swatch5,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 16.sp
            )
        }
    }
}

/**
 * Remaining time until [expireAt], in hours while at least one hour is left and in minutes otherwise;
 * null when there is no expiry or it has already passed.
 */
@Composable
private fun getExpireTimeMessage(expireAt: Long?): String? {
    if (expireAt == null) {
        return null
    }

    // Reading this state causes a recomposition when the timestamp updates, which is how the
    // countdown advances while the row is on screen.
    val currentTimeStamp = currentTimestampAsState(delayMillis = 30 * 1000).value
    val diffTimeStamp = expireAt - currentTimeStamp
    // Integer division truncates: a difference of 5,400,000 ms gives 90 minutes, so hourCount 1
    // and minuteCount 30.
    val remainMinutes = diffTimeStamp / 1000 / 60
    val hourCount = remainMinutes / 60
    val minuteCount = remainMinutes % 60

    // Any whole hour left shows only hours (90 minutes shows 1). Under an hour it shows minutes
    // (59). Once the difference reaches a minute or more past, say -120,000 ms giving -2, the
    // result is null.
    return when {
        hourCount > 0 -> stringResource(id = R.string.stringExpireHours, hourCount)
        minuteCount >= 0 -> stringResource(id = R.string.stringExpireMinutes, minuteCount)
        else -> null
    }
}
