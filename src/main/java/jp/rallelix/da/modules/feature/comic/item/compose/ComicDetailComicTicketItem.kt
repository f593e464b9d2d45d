/*
 * Renders a comic's ticket section: a header row with the total and read page counts and optional
 * charge info on the right, then a strip of overlapping ticket icons with the remaining count and
 * the time left until full charge. ComicDetailComicTicketItem picks the parts to show from
 * summary. It passes the summary and flags to ComicTicketChargeInfoLayout and
 * ComicTicketCountInfoLayout. The count strip reads the current time from currentTimestampAsState
 * and derives a minute-truncated countdown from fullChargeTimestamp. Two previews exercise the
 * item with fixed and random ticket counts.
 */
package jp.rallelix.da.modules.feature.comic.item.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.rallelix.da.modules.core.compose.currentTimestampAsState
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.factory.palcymodel.ComicTicketSummaryFactory
import jp.rallelix.da.modules.feature.comic.R as ComicR
import jp.rallelix.da.modules.model.palcy.ComicTicketSummary
import kotlin.random.Random
import app.theme.AppColors
import app.theme.AppTheme

/**
 * Height of the ticket strip and the width taken by the last ticket icon, which is the only one
 * not overlapped.
 */
val TICKET_SIZE_FULL: Dp = 20.dp

/**
 * Horizontal step between neighbouring ticket icons, so each icon after the first shifts right by
 * this much and covers part of the previous one.
 */
val TICKET_WIDTH_SMALL: Dp = 11.5.dp

/**
 * Lays out the header row and, for a non-null summary, the ticket count strip below it; freeDay is
 * forwarded as isCharged and loggedIn as isSubscribed.
 */
@Composable
fun ComicDetailComicTicketItem(
    totalPageCount: Int,
    readPageCount: Int,
    summary: ComicTicketSummary?,
    freeDay: Boolean,
    loggedIn: Boolean,
    onClickHelp: () -> Unit,
    onNotificationIconClicked: (Boolean) -> Unit,
) {
    Column(
        modifier = Modifier.padding(4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.comic_ticket_item_title, totalPageCount),
                modifier = Modifier
                    .padding(start = 12.dp)
                    .padding(
                        horizontal = 0.dp,
                        vertical = 12.dp,
                    ),
                color = AppColors.swatch3,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 22.sp,
            )
            // A zero or negative readPageCount hides the subtitle entirely.
            if (readPageCount > 0) {
                Text(
                    text = stringResource(id = R.string.comic_ticket_item_sub_title, readPageCount),
                    modifier = Modifier
                        .padding(start = 8.dp),
                    color = AppColors.swatch4,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 18.sp,
                )
            }

            // The weighted Box takes all width left in the row and aligns its content to the end,
            // pushing the charge info to the right edge; a null summary or a maximum of zero or
            // less omits it.
            if (summary != null && summary.maximum > 0) {
                Box(
                    modifier = Modifier
                        .weight(1f),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    ComicTicketChargeInfoLayout(
                        comicTicketSummary = summary,
                        isCharged = freeDay,
                        isSubscribed = loggedIn,
                        onClickHelp = onClickHelp,
                        onNotificationIconClicked = onNotificationIconClicked,
                        modifier = Modifier.padding(end = 4.dp),
                    )
                }
            }
        }
        // Called for any non-null summary, but the callee renders nothing unless maximum is above
        // 1.
        summary?.let {
            ComicTicketCountInfoLayout(
                comicTicketSummary = it,
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .padding(bottom = 12.dp),
            )
        }
    }
}

/**
 * Shows the item with factory defaults for the summary, both flags true and no-op callbacks.
 */
@Preview(showBackground = true)
@Composable
private fun ComicDetailComicTicketItemPreview() {
    AppTheme.wrapContent {
        ComicDetailComicTicketItem(
            totalPageCount = 20,
            readPageCount = 10,
            summary = ComicTicketSummaryFactory.createComicTicketSummary(),
            freeDay = true,
            loggedIn = true,
            onClickHelp = {},
            onNotificationIconClicked = {},
        )
    }
}

/**
 * Draws the ticket icons inside a dashed rounded border, followed by either the remaining count
 * (plus the full-charge countdown while not full) or the empty-tickets text.
 */
@Composable
private fun ComicTicketCountInfoLayout(
    comicTicketSummary: ComicTicketSummary,
    modifier: Modifier = Modifier,
) {
    // With maximum 0 or 1 nothing is emitted, not even the count text.
    if (comicTicketSummary.maximum > 1) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .drawWithContent {
                    // The 1dp dashed border (2dp dash, 2dp gap) is drawn before drawContent, so
                    // the icons and texts paint over it.
                    val strokeWidth = 1.dp.toPx()
                    val corner = CornerRadius(4.dp.toPx(), 4.dp.toPx())
                    drawRoundRect(
                        color = AppColors.swatch1,
                        cornerRadius = corner,
                        style = Stroke(
                            width = strokeWidth,
                            pathEffect = PathEffect.dashPathEffect(
                                intervals = floatArrayOf(2.dp.toPx(), 2.dp.toPx()),
                                phase = 1f
                            )
                        )
                    )
                    drawContent()
                }
                .padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Emits one Image per slot from 0 to maximum − 1, where slots below remain are filled
            // and the rest empty; for example, maximum 4 and remain 1 give one filled icon and
            // three empty ones.
            Layout(
                content = {
                    val images = ImageVector.vectorResource(id = ComicR.drawable.ic_comic_ticket)
                    val imagesEmpty = ImageVector.vectorResource(id = ComicR.drawable.ic_comic_ticket_empty)
                    (0..(comicTicketSummary.maximum - 1)).map { c ->
                        Image(
                            imageVector = if (c >= comicTicketSummary.remain) imagesEmpty else images,
                            contentDescription = null
                        )
                    }
                },
                measurePolicy = { measurables, constraints ->
                    val placeables = measurables.map { it.measure(constraints) }

                    layout(
                        width = (TICKET_SIZE_FULL + TICKET_WIDTH_SMALL * (comicTicketSummary.maximum - 1)).roundToPx(),
                        height = TICKET_SIZE_FULL.roundToPx(),
                    ) {
                        // Layout width is TICKET_SIZE_FULL + TICKET_WIDTH_SMALL × (maximum − 1),
                        // so maximum 4 gives 20 + 34.5 = 54.5dp; icon i is placed at i × 11.5dp,
                        // rounded to pixels.
                        val widthDp = TICKET_WIDTH_SMALL.roundToPx()
                        // Tickets overlap; the first one is placed last so it is drawn on top.
                        placeables.withIndex().reversed().forEach { (index, placeable) ->
                            placeable.placeRelative(
                                x = widthDp * index,
                                y = 0
                            )
                        }
                    }
                }
            )
            // Any remaining ticket shows the count branch; zero remaining shows the empty text
            // instead.
            if (comicTicketSummary.remain > 0) {
                val ts = comicTicketSummary.fullChargeTimestamp
                val now by currentTimestampAsState()
                // Time left until full charge, truncated to whole minutes.
                val minus by remember(ts) {
                    // remember is keyed on ts so a new summary timestamp rebuilds the derivation;
                    // derivedStateOf re-evaluates on each change of now but only reports a change
                    // when the truncated value moves, e.g. 125,000 ms left becomes 120,000.
                    derivedStateOf {
                        (ts - now) / 60000L * 60000L
                    }
                }
                Text(
                    text = stringResource(id = R.string.comic_ticket_remain_count, comicTicketSummary.remain),
                    modifier = Modifier.padding(start = 4.dp),
                    color = AppColors.swatch1,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                )
                // Both checks reduce to remain < maximum, so the countdown shows only while
                // tickets are still charging.
                if (comicTicketSummary.remain != comicTicketSummary.maximum && comicTicketSummary.maximum > comicTicketSummary.remain) {
                    // Converts the truncated milliseconds to whole hours and leftover minutes,
                    // e.g. 5,400,000 ms gives 1 h 30 m; a passed fullChargeTimestamp makes minus
                    // negative, and both values clamp to 0.
                    val h = (minus / 1000L / 60L / 60L).coerceAtLeast(0L)
                    val m = (minus / 1000L / 60L % 60L).coerceAtLeast(0L)
                    Text(
                        text = stringResource(id = R.string.comic_ticket_full_charge_remaining_time, h, m),
                        modifier = Modifier.padding(start = 4.dp),
                        color = AppColors.swatch4,
                        fontSize = 12.sp,
                    )
                }
            } else {
                // Shown whenever remain is zero or below.
                Text(
                    text = stringResource(id = R.string.comic_ticket_empty),
                    modifier = Modifier.padding(start = 4.dp),
                    color = AppColors.swatch4,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun MinusFullChargeTimestampPreview() {
    // nextInt excludes its upper bound, so maximum is 2, 3 or 4 and the count strip (which needs
    // maximum > 1) is always drawn.
    val randomTicketCount = Random.nextInt(2, 5)
    AppTheme.wrapContent {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Divider()
            // One remaining ticket with a full-charge time about 10,000 seconds in the past
            // exercises the countdown branch, which clamps to 0 h 0 m.
            ComicTicketSummaryFactory.createComicTicketSummary(
                remain = 1,
                maximum = randomTicketCount,
                fullChargeTimestamp = System.currentTimeMillis() - 10000000,
            ).let { data ->
                ComicDetailComicTicketItem(
                    totalPageCount = 20,
                    readPageCount = 10,
                    summary = data,
                    freeDay = true,
                    loggedIn = true,
                    onClickHelp = {},
                    onNotificationIconClicked = {},
                )
            }
            Divider()
            // Zero remaining tickets exercises the empty-text branch, with both flags false for
            // the charge info.
            ComicTicketSummaryFactory.createComicTicketSummary(
                remain = 0,
                maximum = randomTicketCount,
                fullChargeTimestamp = System.currentTimeMillis() - 10000000,
            ).let { data ->
                ComicDetailComicTicketItem(
                    totalPageCount = 20,
                    readPageCount = 10,
                    summary = data,
                    freeDay = false,
                    loggedIn = false,
                    onClickHelp = {},
                    onNotificationIconClicked = {},
                )
            }
        }
    }
}
