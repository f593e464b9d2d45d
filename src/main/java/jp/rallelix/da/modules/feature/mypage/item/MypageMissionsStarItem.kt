/*
 * Renders a tappable mission tile with the title on top, a star image chosen by the mission
 * period, and an outlined "score/goal" label laid over the star. Tapping anywhere in the column
 * calls onClickItem. The label is a classic Android OutlineTextView hosted in Compose through
 * AndroidView. Its factory sets the stroke, colour and typeface once when the view is created. Its
 * update block rebuilds the two-size text from the current model. A preview shows a weekly sample.
 */
package jp.rallelix.da.modules.feature.mypage.item

import app.theme.AppColors
import app.theme.AppTheme
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import jp.rallelix.da.modules.core.resources.R as CoreR
import jp.rallelix.da.modules.feature.mypage.R
import jp.rallelix.da.modules.model.palcy.missions.MissionPeriod
import jp.rallelix.da.modules.util.outlinetextview.OutlineTextView

@Composable
fun MissionStar(modifier: Modifier = Modifier, model: MissionStarItemModel, onClickItem: () -> Unit) {
    Column(
        modifier = modifier.clickable(onClick = onClickItem),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier.padding(bottom = 8.dp),
            text = model.title,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 18.sp,
            color = AppColors.swatch4
        )
        // The padding comes before sizeIn, so the 88dp cap covers only the inner content and the
        // box can be up to 128dp wide including the side padding.
        Box(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .sizeIn(maxWidth = 88.dp, maxHeight = 88.dp),
            contentAlignment = Alignment.Center
        ) {
            // Only WEEKLY and MONTHLY have their own artwork; any other period value, including
            // ones added later, falls back to the default star.
            val drawable = when (model.type) {
                MissionPeriod.WEEKLY -> R.drawable.mission_star_weekly
                MissionPeriod.MONTHLY -> R.drawable.mission_star_monthly
                else -> R.drawable.mission_star_default
            }
            // fillMaxWidth with aspectRatio(1f) keeps the star square inside the capped box; with
            // the full 88dp width available it draws at 88x88.
            Image(
                painter = painterResource(id = drawable),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
            )
            // The Box centres its children, so this label overlays the star image, and the top
            // padding nudges it 4dp downward.
            AndroidView(
                modifier = Modifier.padding(top = 4.dp),
                factory = { context ->
                    OutlineTextView(context).apply {
                        // Styling is applied only here in the factory, so the update block must
                        // not reset the text colour or stroke.
                        setStrokeColor(Color.parseColor("#ECC602"))
                        setStrokeWidth(context.resources.getDimension(CoreR.dimen.outline_stroke_width))
                        setStrokeJoin(Paint.Join.ROUND)
                        setTextColor(ContextCompat.getColor(context, CoreR.color.mission_star_text))
                        // The view's current typeface is passed as the base, so only the bold
                        // style is added on top of it.
                        setTypeface(typeface, Typeface.BOLD)
                        gravity = Gravity.BOTTOM
                    }
                },
                update = { view ->
                    SpannableStringBuilder().apply {
                        // The score digits and the "/goal" suffix are sized from separate
                        // dimensions. For currentScore 1 and goal 3, "1" gets the score size and
                        // "/3" gets the goal size, and together they read "1/3".
                        val secondSize = view.context.resources.getDimensionPixelSize(CoreR.dimen.mission_star_score_text_size)
                        val firstSize = view.context.resources.getDimensionPixelSize(CoreR.dimen.mission_star_goal_text_size)
                        val smallerSpan = AbsoluteSizeSpan(secondSize)
                        val largerSpan = AbsoluteSizeSpan(firstSize)
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps each size span from extending onto text
                        // appended next to it, so the two parts keep their own sizes.
                        append(model.currentScore.toString(), smallerSpan, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                        append("/" + model.goal.toString(), largerSpan, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                        // A SpannedString snapshot is handed to the view rather than the mutable
                        // builder.
                        view.text = SpannedString(this)
                    }
                }
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun MissionStarPreview() {
    AppTheme.wrapContent {
        MissionStar(
            model = MissionStarItemModel(
                id = "1",
                type = MissionPeriod.WEEKLY,
                title = "今週のミッション",
                currentScore = 1,
                goal = 3,
            ),
            onClickItem = {}
        )
    }
}
