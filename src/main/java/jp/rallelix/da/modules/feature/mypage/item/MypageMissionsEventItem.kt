/*
 * Renders a mission progress row: a single-line title on the left and a score/goal count on the
 * right, over a yellow background overlaid with a repeating diagonal stripe. The count is a custom
 * view hosted through AndroidView. It is created once in its factory and refreshed in update from
 * the current model. The stripe brush comes from createMissionStripe and is built inside
 * drawWithCache, so it is reused until the cache is invalidated, for example by a size change.
 */
package jp.rallelix.da.modules.feature.mypage.item

import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.missions.MissionPeriod
import jp.rallelix.da.modules.util.outlinetextview.OutlineTextView

/**
 * Preview with a score of 3 and a goal of 10, so the count shows "3" then "/10".
 */
@Preview
@Composable
fun MyPageMissionsEventItemPreview() {
    AppTheme.wrapContent {
        MypageMissionsEventItem(
            model = MissionStarItemModel(
                id = "1",
                type = MissionPeriod.EVENT,
                title = "Mission event",
                currentScore = 3,
                goal = 10,
            ),
            onClick = {},
        )
    }
}

@Composable
fun MypageMissionsEventItem(
    model: MissionStarItemModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here: clip comes first so the ripple, background and stripe all stay
    // inside the large shape, and padding comes last so the stripe covers the padded area as well
    // as the content.
    Row(
        modifier = modifier
            .clip(MaterialTheme.shapes.large)
            .clickable(onClick = onClick)
            .background(Color(0xFFF0D136))
            .drawWithCache {
                // Created in the cache block rather than in the draw lambda, so the brush is not
                // rebuilt on every frame.
                val shader = createMissionStripe()
                onDrawWithContent {
                    // Drawn before drawContent, so the stripe sits above the yellow background but
                    // beneath the title and count.
                    drawRect(shader)
                    drawContent()
                }
            }
            .padding(
                horizontal = 16.dp,
                vertical = 10.dp,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the title all the width the count leaves over, so a long title is cut
        // with an ellipsis on one line instead of pushing the count out of the row.
        Text(
            modifier = Modifier.weight(1f),
            text = model.title,
            fontSize = 14.sp,
            lineHeight = 20.sp,
            color = Color.White,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // The factory sets only fixed styling. The model-dependent text is built in update, which
        // runs again on recomposition. The score gets an AbsoluteSizeSpan of
        // mission_count_text_size and "/goal" gets one of mission_goal_text_size. For example,
        // score 3 and goal 10 give two differently sized runs, "3" and "/10".
        AndroidView(
            factory = { context ->
                val view = OutlineTextView(context).apply {
                    setStrokeColor(android.graphics.Color.parseColor("#ECC602"))
                    setStrokeWidth(context.resources.getDimension(R.dimen.mission_count_stroke_width))
                    setStrokeJoin(Paint.Join.ROUND)
                    setTextColor(ContextCompat.getColor(context, R.color.mission_count_text))
                    setTypeface(typeface, Typeface.BOLD)
                }
                view
            },
            update = { view ->
                val spannableStringBuilder = SpannableStringBuilder()
                val smallerSize = view.context.resources.getDimensionPixelSize(R.dimen.mission_count_text_size)
                val largeSize = view.context.resources.getDimensionPixelSize(R.dimen.mission_goal_text_size)
                val smallerSpan = AbsoluteSizeSpan(smallerSize)
                val largerSpan = AbsoluteSizeSpan(largeSize)
                spannableStringBuilder.append(model.currentScore.toString(), smallerSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.append("/${model.goal}", largerSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                view.text = SpannedString(spannableStringBuilder)
            },
        )
    }
}

// Repeating diagonal stripe pattern drawn over the item background.
private fun Density.createMissionStripe(): Brush {
    val endColor = AppColors.swatch25
    val startColor = AppColors.swatch26
    // Density receiver lets dp convert to pixels. A 4dp stripe gives a halfWidth of 2dp and a
    // tileSize of 6dp, so stop is 2/6, or 1/3. Because both colors share that one stop, the edge
    // between them is hard: each repeat of the gradient is one third startColor and two thirds
    // endColor.
    val stripeWidth = 4.dp.toPx()
    val halfWidth = stripeWidth / 2f
    val tileSize = stripeWidth + halfWidth
    val stop = halfWidth / tileSize
    // Ending at (tileSize, tileSize) runs the gradient along the diagonal, giving 45-degree bands.
    // TileMode.Repeated repeats them past that point across the whole row.
    return Brush.linearGradient(
        stop to startColor,
        stop to endColor,
        start = Offset(0f, 0f),
        end = Offset(tileSize, tileSize),
        tileMode = TileMode.Repeated,
    )
}
