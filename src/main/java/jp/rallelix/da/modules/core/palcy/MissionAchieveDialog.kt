/*
 * Shows a celebratory popup when a mission is achieved, built as two layers: a state-driven entry
 * point and a parameter-driven overload that hosts the animated dialog around a stateless content
 * card. The state overload reads the achievement and passes its period, description and first two
 * prize icon URLs down; nothing is shown while there is no achievement. The content card picks its
 * header image and prize-label outline color from the mission period through two private mappings
 * at the bottom. Both buttons route through the same dismiss callback, so callers control what
 * closing means.
 */
package jp.rallelix.da.modules.core.palcy

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import app.theme.AppColors
import app.theme.AppTheme

import coil.compose.AsyncImage

import jp.rallelix.da.modules.core.compose.OutlinedText
import jp.rallelix.da.modules.core.compose.PalcyButton
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.missions.MissionPeriod

/**
 * Entry point driven by a dialog state; onDismissRequest defaults to calling the state's
 * dismiss(), so callers that pass nothing rely on that to close the dialog.
 */
@Composable
fun MissionAchieveDialog(
    state: MissionAchieveDialogState,
    navigateToGiftbox: () -> Unit,
    onDismissRequest: () -> Unit = { state.dismiss() },
) {
    // When missionAchievement is null this composes nothing at all. getOrNull keeps a prize list
    // with fewer than two entries from throwing, so a missing prize simply becomes a null URL.
    // Note the second prize (index 1) is passed as the left image and the first (index 0) as the
    // right.
    state.missionAchievement?.let { mission ->
        MissionAchieveDialog(
            mission.missionType,
            mission.description,
            mission.missionPrizes.getOrNull(1)?.iconImageUrl,
            mission.missionPrizes.getOrNull(0)?.iconImageUrl,
            onDismissRequest,
            navigateToGiftbox,
        )
    }
}

/**
 * Overload that takes plain values, so it can be shown without a state object; it wraps the
 * content in a platform Dialog with an entry animation.
 */
@Composable
fun MissionAchieveDialog(
    missionType: MissionPeriod,
    description: String,
    leftPrizeImageUrl: String?,
    rightPrizeImageUrl: String?,
    onDismissRequest: () -> Unit,
    navigateToGiftbox: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Starting at false with target true makes AnimatedVisibility play the enter transition on
    // first composition; remember keeps the same state across recompositions so the animation is
    // not restarted.
    val transitionState = remember { MutableTransitionState(false).apply { targetState = true } }
    Dialog(onDismissRequest = onDismissRequest) {
        // A full-size, indication-free clickable box fills the dialog window, so tapping the
        // backdrop around the card calls onDismissRequest without a ripple.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onDismissRequest,
                ),
        ) {
            // The fade uses a very stiff spring so opacity settles almost at once, while the scale
            // starts at 0.4 and uses dampingRatio 0.5, which is under-damped, so the card
            // overshoots past full size and springs back.
            val enterTransition = fadeIn(animationSpec = spring(stiffness = 10000f)) +
                scaleIn(animationSpec = spring(dampingRatio = 0.5f, stiffness = 400f), initialScale = 0.4f)
            AnimatedVisibility(
                visibleState = transitionState,
                modifier = Modifier.align(Alignment.Center),
                enter = enterTransition,
            ) {
                MissionAchieveDialogContent(
                    missionType,
                    description,
                    leftPrizeImageUrl,
                    rightPrizeImageUrl,
                    onDismissRequest,
                    navigateToGiftbox,
                    modifier,
                )
            }
        }
    }
}

/**
 * Stateless card body; the previews call it directly, and the caller-supplied modifier is applied
 * to the Card, not the inner column.
 */
@Composable
internal fun MissionAchieveDialogContent(
    missionType: MissionPeriod,
    description: String,
    leftPrizeImageUrl: String?,
    rightPrizeImageUrl: String?,
    onDismissRequest: () -> Unit,
    navigateToGiftbox: () -> Unit,
    modifier: Modifier = Modifier,
) {
    TrackScreen { PalcyScreenTypeProvider.ScreenType.CompleteMissionAchievement }
    Card(
        modifier = modifier,
    ) {
        // Modifier order matters here: the solid swatch5 color is drawn first, the background
        // drawable is painted over it and cropped to fill, and padding comes last so both layers
        // cover the padded area too.
        Column(
            modifier = Modifier
                .background(AppColors.swatch5)
                .paint(
                    painter = painterResource(id = R.drawable.missionAchieveBackground),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Crop,
                )
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(id = getHeaderImageRes(missionType)),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop,
            )
            // A blank description, whether empty or whitespace only, skips both the spacer and the
            // text, so no empty gap is left under the header.
            if (description.isNotBlank()) {
                Spacer(Modifier.size(8.dp))
                Text(
                    text = description,
                    color = AppColors.swatch3,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp,
                )
            }
            // The prize row and its label appear when at least one URL is non-null; with a single
            // URL only that image is drawn, and with none the block and its spacer are omitted.
            if (leftPrizeImageUrl != null || rightPrizeImageUrl != null) {
                Spacer(Modifier.size(16.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Placeholder and error painters use the same swatch5 color, so each 80dp
                    // circle shows a plain filled disc while loading or if the image fails.
                    leftPrizeImageUrl?.let { url ->
                        AsyncImage(
                            model = url,
                            contentDescription = "Prize",
                            modifier = Modifier
                                .size(80.dp)
                                .clip(CircleShape),
                            placeholder = ColorPainter(AppColors.swatch5),
                            error = ColorPainter(AppColors.swatch5),
                            contentScale = ContentScale.Fit,
                        )
                    }
                    rightPrizeImageUrl?.let { url ->
                        AsyncImage(
                            model = url,
                            contentDescription = "Prize",
                            modifier = Modifier
                                .size(80.dp)
                                .clip(CircleShape),
                            placeholder = ColorPainter(AppColors.swatch5),
                            error = ColorPainter(AppColors.swatch5),
                            contentScale = ContentScale.Fit,
                        )
                    }
                }
                // The label text is filled white and outlined in the period's color; the 4dp
                // stroke width is converted to pixels with the current density because Stroke
                // takes a pixel width.
                OutlinedText(
                    text = stringResource(R.string.missionAchievePrizeLabel),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 20.sp,
                    ),
                    stroke = Stroke(
                        width = with(LocalDensity.current) { 4.dp.toPx() },
                        join = StrokeJoin.Round,
                    ),
                    color = missionType.color,
                )
            }
            Spacer(Modifier.size(16.dp))
            // Navigation runs before dismissal, so the giftbox route is requested while the
            // dialog's callback is still live, then the dialog is closed.
            PalcyButton(
                onClick = {
                    navigateToGiftbox()
                    onDismissRequest()
                },
                colors = AppColors.buttonColorPrimary(),
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(
                    text = stringResource(id = R.string.buttonGetMissionRewardFragmentGifts),
                    style = LocalTextStyle.current.copy(color = Color.White),
                )
            }
            Spacer(Modifier.size(16.dp))
            // The secondary button only dismisses, without navigating.
            PalcyButton(
                onClick = onDismissRequest,
                colors = AppColors.buttonColorSecondary(),
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(id = R.string.stringClose))
            }
        }
    }
}

/**
 * These previews cover the three prize layouts: two prizes, none, and a single left prize with the
 * EVENT header and color.
 */
@Preview(showBackground = true)
@Composable
private fun MissionAchieveDialogContentPreview() {
    AppTheme {
        MissionAchieveDialogContent(
            missionType = MissionPeriod.DAILY,
            description = "おめでとうございます\nご紹介報酬を獲得しました",
            leftPrizeImageUrl = "https://images.example/prizes/prize_a.svg",
            rightPrizeImageUrl = "https://images.example/prizes/prize_b.svg",
            onDismissRequest = {},
            navigateToGiftbox = {},
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun MissionAchieveDialogContentPreviewEmptyPrize() {
    AppTheme {
        MissionAchieveDialogContent(
            missionType = MissionPeriod.DAILY,
            description = "おめでとうございます\nご紹介報酬を獲得しました",
            leftPrizeImageUrl = null,
            rightPrizeImageUrl = null,
            onDismissRequest = {},
            navigateToGiftbox = {},
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun MissionAchieveDialogContentPreviewSinglePrize() {
    AppTheme {
        MissionAchieveDialogContent(
            missionType = MissionPeriod.EVENT,
            description = "おめでとうございます\nご紹介報酬を獲得しました",
            leftPrizeImageUrl = "https://images.example/prizes/prize_a.svg",
            rightPrizeImageUrl = null,
            onDismissRequest = {},
            navigateToGiftbox = {},
        )
    }
}

/**
 * EVENT and UNKNOWN share one color. This when has no else branch, so adding a MissionPeriod value
 * stops compilation until a branch is added here.
 */
private val MissionPeriod.color: Color
    get() = when (this) {
        MissionPeriod.DAILY -> AppColors.swatch22
        MissionPeriod.WEEKLY -> AppColors.swatch39
        MissionPeriod.MONTHLY -> AppColors.swatch24
        MissionPeriod.EVENT, MissionPeriod.UNKNOWN -> AppColors.swatch23
    }

/**
 * Uses the same grouping as the color mapping, with UNKNOWN falling back to the event header
 * image, so both mappings need updating together when periods change.
 */
private fun getHeaderImageRes(missionPeriod: MissionPeriod): Int {
    return when (missionPeriod) {
        MissionPeriod.DAILY -> R.drawable.missionAchieveHeaderDaily
        MissionPeriod.WEEKLY -> R.drawable.missionAchieveHeaderWeekly
        MissionPeriod.MONTHLY -> R.drawable.missionAchieveHeaderMonthly
        MissionPeriod.EVENT, MissionPeriod.UNKNOWN -> R.drawable.missionAchieveHeaderEvent
    }
}
