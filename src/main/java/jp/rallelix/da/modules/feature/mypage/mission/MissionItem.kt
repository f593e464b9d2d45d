/*
 * Renders one mission as a clickable card showing a title, a progress bar with a score label and
 * two circular prize thumbnails, and covers the whole card with a dimmed overlay and badge once
 * the mission is cleared. All state comes from the caller: the composable keeps none of its own
 * and only forwards taps through onClick. A missing prize URL still reserves its slot, so cards
 * with and without images line up the same way.
 */
package jp.rallelix.da.modules.feature.mypage.mission

import app.theme.AppColors
import app.theme.AppTheme
import coil.compose.AsyncImage
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.rallelix.da.modules.core.compose.theme.TitleGeneralStyle as titleGeneralStyle
import jp.rallelix.da.modules.feature.mypage.R

/**
 * progress goes straight to the indicator as a fraction of its track, so a score of 3 of 10 should
 * arrive as 0.3f, and isClear drives both the bar colour and the overlay.
 */
@Composable
fun MissionItem(
    onClick: () -> Unit,
    isClear: Boolean,
    title: String,
    scoreText: String,
    progress: Float,
    rightPrizeImageUrl: String?,
    leftPrizeImageUrl: String?,
    modifier: Modifier = Modifier,
) {
    Card(
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        onClick = onClick,
        modifier = modifier,
    ) {
        // The Box wraps the content Row so that the overlay below can take its size from the Row
        // with matchParentSize instead of adding to the card's height.
        Box(
            modifier = Modifier
                .background(AppColors.background),
        ) {
            Row(
                modifier = Modifier
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives this column whatever width is left after the fixed prize row,
                // which is two 48dp slots plus 8dp between them (104dp), and the 16dp spacer after
                // the column.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = title,
                        style = titleGeneralStyle,
                    )
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        LinearProgressIndicator(
                            trackColor = AppColors.progressTrack,
                            color = if (isClear) AppColors.textPrimary else AppColors.accent,
                            progress = progress,
                            modifier = Modifier
                                .weight(1f),
                        )
                        Spacer(modifier = Modifier.size(8.dp))
                        Text(
                            text = scoreText,
                            color = AppColors.textPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                        )
                        // This trailing 24dp gap and the 16dp spacer after the column together
                        // keep the score label 40dp away from the first prize image.
                        Spacer(modifier = Modifier.size(24.dp))
                    }
                }
                Spacer(modifier = Modifier.size(16.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // When the URL is null, an empty box of the same 48dp size keeps the right
                    // image in place, so it never slides left into this slot.
                    if (leftPrizeImageUrl != null) {
                        AsyncImage(
                            model = leftPrizeImageUrl,
                            contentDescription = "Mission Left Prize Image",
                            contentScale = ContentScale.Crop,
                            modifier = Modifier
                                .size(48.dp)
                                .clip(CircleShape),
                            placeholder = ColorPainter(AppColors.placeholder),
                            error = ColorPainter(AppColors.placeholder),
                        )
                    } else {
                        Box(
                            modifier = Modifier.size(48.dp),
                        )
                    }
                    // The right slot follows the same rule, so the prize row always measures 104dp
                    // whichever URLs are present.
                    if (rightPrizeImageUrl != null) {
                        AsyncImage(
                            model = rightPrizeImageUrl,
                            contentDescription = "Mission Right Prize Image",
                            contentScale = ContentScale.Crop,
                            modifier = Modifier
                                .size(48.dp)
                                .clip(CircleShape),
                            placeholder = ColorPainter(AppColors.placeholder),
                            error = ColorPainter(AppColors.placeholder),
                        )
                    } else {
                        Box(
                            modifier = Modifier.size(48.dp),
                        )
                    }
                }
            }
            // The overlay is declared after the Row inside the same Box, so it draws on top and
            // dims everything at 60% alpha without changing the card's size.
            if (isClear) {
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(AppColors.overlay.copy(alpha = 0.6f)),
                    contentAlignment = Alignment.Center, // ✅ 确保居中
                ) {
                    // The badge is marked decorative with a null description and drawn at a fixed
                    // 60 by 20dp in the centre of the overlay.
                    Image(
                        painter = painterResource(id = R.drawable.mission_clear_badge),
                        contentDescription = null,
                        modifier = Modifier.size(width = 60.dp, height = 20.dp),
                    )
                }
            }
        }
    }
}

/**
 * Previews an open mission at 30% with both URLs null, so it shows the two empty prize slots and
 * no overlay.
 */
@Composable
@Preview(showBackground = true)
private fun MissionItemPreview() = AppTheme.wrapContent {
    MissionItem(
        onClick = {},
        isClear = false,
        title = "Mission",
        scoreText = "3/10",
        progress = 0.3f,
        rightPrizeImageUrl = null,
        leftPrizeImageUrl = null,
    )
}
