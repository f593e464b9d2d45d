/*
 * Draws a header banner whose look depends on the selected read-history tab: a full-width box at
 * least 64dp tall, painted with two crossing layers of diagonal stripes in a semi-transparent tab
 * color, with a message and an illustration laid over it. The tab enum picks both the stripe color
 * and which of the two content rows is shown. Each row puts an outlined text view, hosted through
 * AndroidView, beside a drawable. On compact width the text box is padded and takes the row's
 * leftover width.
 */
package jp.rallelix.da.modules.feature.favorite.readhistory

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import app.extensions.toColorHex
import app.theme.AppTheme
import jp.rallelix.da.modules.feature.favorite.R as FavoriteR
import jp.rallelix.da.modules.util.outlinetextview.OutlineTextView

@Composable
fun FavoriteTopImage(
    favoriteReadHistoryType: ReadHistoryTab,
    windowSizeClass: WindowSizeClass,
    modifier: Modifier = Modifier
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 64.dp)
            .drawWithCache {
                // Both colors use a 0x80 alpha byte, so the stripes are semi-transparent over
                // whatever lies beneath.
                val topImageColor = when (favoriteReadHistoryType) {
                    ReadHistoryTab.READ_HISTORY -> Color(0x80C7F3FA)
                    ReadHistoryTab.TREND -> Color(0x80FFE1EA)
                }
                // Stripes are drawn before drawContent so they stay behind the text and image; one
                // layer slants each way, and together they form a crosshatch.
                onDrawWithContent {
                    drawRect(brush = createStripe(topImageColor, true))
                    drawRect(brush = createStripe(topImageColor, false))
                    drawContent()
                }
            }) {
        when (favoriteReadHistoryType) {
            ReadHistoryTab.READ_HISTORY -> FavoriteHistoryTopImageContent(windowSizeClass)
            ReadHistoryTab.TREND -> FavoriteTrendTopImageContent(windowSizeClass)
        }
    }
}

@Composable
private fun FavoriteHistoryTopImageContent(windowSizeClass: WindowSizeClass) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // On compact width, weight(1F) gives the text box whatever row width the image leaves, so
        // long text wraps instead of pushing the image out; on other widths the box only wraps its
        // content.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = if (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact) {
                Modifier.weight(1F).padding(start = 16.dp).padding(vertical = 16.dp)
            } else {
                Modifier
            }
        ) {
            // The factory runs when the view is created, so the colors and HTML text are built
            // then and are not reapplied on later recompositions.
            AndroidView(
                factory = { context ->
                    val brandColor = context.getColor(jp.rallelix.da.modules.core.resources.R.color.brand)
                    val highlightColor = context.getColor(jp.rallelix.da.modules.core.resources.R.color.highlight)

                    @SuppressLint("StringFormatInvalid")
                    val text = HtmlCompat.fromHtml(
                        context.getString(
                            jp.rallelix.da.modules.core.resources.R.string.favoriteReadHistoryTopMessage,
                            brandColor.toColorHex(),
                            highlightColor.toColorHex()
                        ),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                    context.createOutlineTextView().apply {
                        setText(text)
                    }
                }
            )
        }
        Image(
            painter = painterResource(FavoriteR.drawable.favoriteReadHistoryTop),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 8.dp, end = 4.dp)
        )
    }
}

@Composable
private fun FavoriteTrendTopImageContent(windowSizeClass: WindowSizeClass) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = if (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact) {
                Modifier.weight(1F).padding(start = 16.dp).padding(vertical = 16.dp)
            } else {
                Modifier
            }
        ) {
            AndroidView(
                factory = { context ->
                    context.createOutlineTextView().apply {
                        // Unlike the history message, this text is set as a plain string with no
                        // HTML parsing or format arguments.
                        text = context.getString(jp.rallelix.da.modules.core.resources.R.string.favoriteTrendTopMessage)
                    }
                }
            )
        }
        Image(
            painter = painterResource(FavoriteR.drawable.favoriteTrendTop),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 8.dp, end = 4.dp)
        )
    }
}

/**
 * Shared by both content rows so their text looks alike: a white outline with rounded joins, a
 * stroke width from a dimension resource, primary text color, and 14sp size.
 */
private fun Context.createOutlineTextView() = OutlineTextView(this).apply {
    setStrokeColor(android.graphics.Color.WHITE)
    setStrokeWidth(resources.getDimension(jp.rallelix.da.modules.core.resources.R.dimen.outlineStrokeWidth))
    setStrokeJoin(Paint.Join.ROUND)
    setTextColor(getColor(jp.rallelix.da.modules.core.resources.R.color.textPrimary))
    // Passing the view's current typeface with BOLD keeps its font family and only adds the bold
    // style.
    setTypeface(typeface, Typeface.BOLD)
    setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
}

// Repeating diagonal stripes: a transparent band followed by a colored band.
private fun Density.createStripe(
    beginColor: Color,
    isReverse: Boolean
): Brush {
    val stripeWidth = 8.dp.toPx()
    // Example at density 2: stripeWidth is 16px, gapWidth is 16 / 0.6666667 ≈ 24px, period is
    // 40px, and boundary is 0.6.
    val gapWidth = stripeWidth / 0.6666667F
    val period = stripeWidth + gapWidth
    val boundary = gapWidth / period
    val direction = if (isReverse) 1F else -1F
    // Both stops sit at the same boundary, which gives a hard edge: transparent before it,
    // beginColor after it. Stop positions are fractions of the start-to-end distance, and that
    // distance is period×√2 along the diagonal. At boundary 0.6, the first 60% of each repeat is
    // clear and the last 40% is colored.
    return Brush.linearGradient(
        (boundary to Color.Transparent),
        (boundary to beginColor),
        start = Offset.Zero,
        end = Offset(period, direction * period),
        tileMode = TileMode.Repeated
    )
}

/**
 * Three previews: the default device, a tablet device, and the same tablet at 900×1280dp.
 */
@Preview(showBackground = true)
@Preview(device = "id:pixel_c", showBackground = true)
@Preview(device = "id:pixel_c", heightDp = 1280, showBackground = true, widthDp = 900)
@Composable
private fun FavoriteTopImagePreview() {
    AppTheme {
    }
}
