/*
 * Renders one row of a favorites list: an asynchronously loaded thumbnail, the comic title, an
 * update line and a charge bar, with a tinted background for unread items, plus a divider that
 * carries the same tint. FavoriteComicItem reads a FavoriteComicModel and hands its update
 * timestamp and summary to UpdateInfo. UpdateInfo shows the update line only when Long.hasUpdate
 * places the timestamp on or after the calendar day 90 days back. Coin, ticket and free counts
 * appear through UpdateInfoDetail and ImageWithCount only for unread items, and each count only
 * when it is positive.
 */
package jp.rallelix.da.modules.feature.favorite.item

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.extensions.formatMonthDay
import app.theme.AppColors
import app.theme.AppTheme
import coil.compose.AsyncImage
import jp.rallelix.da.modules.core.compose.ChargeBar
import jp.rallelix.da.modules.core.compose.theme.sizeGeneralThumbnail
import jp.rallelix.da.modules.core.compose.theme.TitleComicMStyle as titleComicMStyle
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.ComicUpdateSummary
import java.util.Calendar
import java.util.Date

@Composable
fun FavoriteComicItem(model: FavoriteComicModel, onClickItem: (FavoriteComicModel) -> Unit, onImpression: () -> Unit) {
    // Keyed on Unit, so onImpression fires once when the item enters composition, not on every
    // recomposition; it fires again only if the item leaves composition and returns.
    LaunchedEffect(Unit) {
        onImpression()
    }
    // The unread tint is chained before padding, so it also fills the 16dp and 8dp padded margins.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .clickable { onClickItem(model) }
                .then(if (model.isUnread) Modifier.background(AppColors.swatch9) else Modifier)
                .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // One painter serves as both placeholder and error image, so a failed load looks the same
        // as one still in progress.
        val thumbnailPlaceholder = painterResource(R.drawable.thumbnail_placeholder)
        AsyncImage(
            model = model.thumbnailImageUrl,
            contentDescription = null,
            modifier =
                Modifier
                    .padding(end = 8.dp)
                    .size(sizeGeneralThumbnail)
                    .clip(MaterialTheme.shapes.small),
            placeholder = thumbnailPlaceholder,
            error = thumbnailPlaceholder,
        )
        // Title, update line and charge bar share one Box and are placed by top, center and bottom
        // alignment rather than stacked in a column.
        Box(
            modifier = Modifier.fillMaxHeight(),
        ) {
            Text(
                modifier = Modifier.align(Alignment.TopStart),
                text = model.comicTitle,
                style = titleComicMStyle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // A null timestamp leaves the center slot empty; a null ticket summary likewise omits
            // the charge bar.
            model.updateTimestamp?.let {
                UpdateInfo(it, model.comicUpdateSummary, model.isUnread, Modifier.align(Alignment.CenterStart))
            }
            model.comicTicketSummary?.let {
                ChargeBar(comicTicketSummary = it, modifier = Modifier.align(Alignment.BottomStart))
            }
        }
    }
}

@Composable
fun FavoriteComicItemDivider(isUnread: Boolean) {
    // Background comes before padding, so the tint spans the full width while the line itself
    // starts 156dp in.
    Divider(
        modifier = Modifier.then(if (isUnread) Modifier.background(AppColors.swatch9) else Modifier).padding(start = 156.dp),
        color = AppColors.swatch8,
    )
}

@Preview(showBackground = true)
@Composable
private fun FavoriteComicItemPreview() {
    AppTheme {
        FavoriteComicItemPreviews.favoriteComicListPreview()
    }
}

/**
 * Draws an icon followed by its count in bold 14sp text, used for each update detail.
 */
@Composable
private fun ImageWithCount(@DrawableRes resId: Int, count: Int) {
    Row(
        modifier = Modifier.padding(start = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = resId),
            contentDescription = null,
        )
        Text(
            text = count.toString(),
            modifier = Modifier.padding(start = 2.dp),
            color = AppColors.swatch3,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 14.sp,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun MinusFullChargeTimestampPreview() {
    AppTheme {
        FavoriteComicItemPreviews.favoriteComicItemPreview()
    }
}

@Composable
private fun UpdateInfo(updateTimestamp: Long, comicUpdateSummary: ComicUpdateSummary, showDetail: Boolean, modifier: Modifier) {
    // For timestamps before the cutoff nothing is emitted, so the row shows only its title and
    // charge bar.
    if (updateTimestamp.hasUpdate()) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The timestamp is treated as epoch milliseconds and formatted as month and day into
            // the localized string.
            Text(
                text = stringResource(id = R.string.favorite_updated_at, Date(updateTimestamp).formatMonthDay().toString()),
                modifier = Modifier.padding(end = 4.dp),
                color = AppColors.swatch3,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 14.sp,
            )

            // Callers pass the item's unread flag here, so read items show the date alone.
            if (showDetail) {
                UpdateInfoDetail(comicUpdateSummary)
            }
        }
    }
}

@Composable
private fun UpdateInfoDetail(comicUpdateSummary: ComicUpdateSummary) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A zero or negative count hides that icon entirely, so an all-zero summary shows no
        // detail icons.
        if (0 < comicUpdateSummary.coin) {
            ImageWithCount(R.drawable.ic_coin, comicUpdateSummary.coin)
        }
        if (0 < comicUpdateSummary.ticket) {
            ImageWithCount(R.drawable.ic_ticket, comicUpdateSummary.ticket)
        }
        if (0 < comicUpdateSummary.free) {
            ImageWithCount(R.drawable.ic_free, comicUpdateSummary.free)
        }
    }
}

// True when the timestamp falls on a calendar day within the last 90 days.
private fun Long.hasUpdate(): Boolean {
    val calendarMaxDate = Calendar.getInstance()
    calendarMaxDate.timeInMillis = System.currentTimeMillis()
    // Both calendars use the default time zone and are truncated to midnight, so the comparison is
    // by day, not by exact time.
    calendarMaxDate.add(Calendar.DATE, -90)
    calendarMaxDate.set(Calendar.HOUR_OF_DAY, 0)
    calendarMaxDate.set(Calendar.MINUTE, 0)
    calendarMaxDate.set(Calendar.SECOND, 0)
    calendarMaxDate.set(Calendar.MILLISECOND, 0)

    // Example: at 15:00 on day 100 of a year, the cutoff is midnight of day 10; an update at 23:59
    // on day 9 truncates to day 9 and fails, while 00:00 on day 10 passes.
    val calendarUpdate = Calendar.getInstance()
    calendarUpdate.timeInMillis = this
    calendarUpdate.set(Calendar.HOUR_OF_DAY, 0)
    calendarUpdate.set(Calendar.MINUTE, 0)
    calendarUpdate.set(Calendar.SECOND, 0)
    calendarUpdate.set(Calendar.MILLISECOND, 0)

    // Calendar is Comparable, so <= compares the two truncated instants.
    return calendarMaxDate <= calendarUpdate
}

/**
 * Equals 86,400,000 milliseconds.
 */
private const val ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L
