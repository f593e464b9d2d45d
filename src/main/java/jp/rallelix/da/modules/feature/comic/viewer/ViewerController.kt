/*
 * Draws the control panel of a comic viewer: a page counter and a right-to-left slider above a row
 * of next and previous episode buttons, a like button and an optional orientation switch. The
 * public ViewerController turns an EpisodeBuyResult and a ViewerPagerState into plain values and
 * callbacks, and passes them to a private overload of the same name that does the layout. Slider
 * drags come back through onSliderValueChange, which starts an animated pager scroll whenever the
 * rounded page changes. While that scroll's job is active, the slider shows the dragged value
 * instead of the pager's position. Episode and like buttons send a TrackingEvent before they call
 * their callbacks.
 */
package jp.rallelix.da.modules.feature.comic.viewer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.Icon
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.extensions.formatWithUnits
import app.theme.AppColors
import app.tracking.TrackingEvent

import jp.rallelix.da.modules.core.compose.WhiteRippleTheme
import jp.rallelix.da.modules.core.compose.theme.ButtonTextSlimStyle as buttonTextSlimStyle
import jp.rallelix.da.modules.core.compose.theme.LocalFeatureFlags
import jp.rallelix.da.modules.core.resources.R as CoreR
import jp.rallelix.da.modules.feature.comic.R
import jp.rallelix.da.modules.feature.comic.viewer.pager.ViewerPagerState
import jp.rallelix.da.modules.model.palcy.EpisodeBuyResult
import jp.rallelix.da.modules.model.palcy.EpisodeShrink

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Opacity of an episode button whose isEnabled is false, so a missing neighbour episode shows as a
 * dimmed button that ignores taps.
 */
private const val ALPHA_DISABLE = 0.4f
private const val ALPHA_ENABLE = 1.0f

/**
 * Both texts in PageNumber use this style, so the invisible placeholder and the visible counter
 * are measured with the same font size.
 */
private val pageCountTextStyle =
    TextStyle(
        color = AppColors.swatch5,
        fontSize = 12.sp,
    )

/**
 * Tappable only while isLiked is false, so a liked episode cannot be liked again from here. A tap
 * first sends ReadingLike and then calls onClick. The icon switches between the liked and unliked
 * drawables, and the count is formatted by formatWithUnits with the number_units string array.
 */
@Composable
private fun LikeButton(
    comicId: String,
    comicTitle: String,
    episodeId: String,
    episodeTitle: String,
    likeCount: Int,
    isLiked: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clickable comes before padding, so the 8dp padding is part of the touch area and of the
    // ripple bounds.
    Row(
        modifier =
            modifier
                .clickable(
                    enabled = !isLiked,
                    onClick = {
                        TrackingEvent.ReadingLike(
                            comicId,
                            comicTitle,
                            episodeId,
                            episodeTitle,
                        ).track()
                        onClick()
                    },
                ).padding(8.dp),
    ) {
        Icon(
            painter =
                rememberVectorPainter(
                    image = ImageVector.vectorResource(
                        id = if (isLiked) R.drawable.ic_viewer_liked else R.drawable.ic_viewer_like,
                    ),
                ),
            contentDescription = null,
            modifier =
                Modifier
                    .padding(4.dp)
                    .align(alignment = Alignment.CenterVertically),
            tint = AppColors.swatch5,
        )
        // likeCount is widened to Long because formatWithUnits is called on a Long receiver here.
        Text(
            text = stringResource(
                id = CoreR.string.viewer_like_count,
                likeCount.toLong().formatWithUnits(
                    units = stringArrayResource(id = CoreR.array.number_units),
                ),
            ),
            modifier =
                Modifier
                    .align(alignment = Alignment.CenterVertically),
            color = AppColors.swatch5,
            style = buttonTextSlimStyle,
        )
    }
}

/**
 * ReadingNextEpisode is sent only when both the next id and the next title are non-null. onClick
 * runs in either case, and the caller decides what a click with no next episode does.
 */
@Composable
private fun NextEpisodeButton(
    comicId: String,
    comicTitle: String,
    episodeId: String,
    episodeTitle: String,
    nextEpisodeId: String?,
    nextEpisodeTitle: String?,
    isEnabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // alpha is the outermost modifier, so the icon, the text and the click indication drawn inside
    // it all share the dimmed opacity.
    Row(
        modifier =
            modifier
                .alpha(
                    alpha = if (isEnabled) ALPHA_ENABLE else ALPHA_DISABLE,
                ).clickable(
                    enabled = isEnabled,
                    onClick = {
                        if (nextEpisodeId != null && nextEpisodeTitle != null) {
                            TrackingEvent.ReadingNextEpisode(
                                comicId,
                                comicTitle,
                                episodeId,
                                episodeTitle,
                                nextEpisodeId,
                                nextEpisodeTitle,
                            ).track()
                        }
                        onClick()
                    },
                ).padding(vertical = 8.dp, horizontal = 12.dp),
    ) {
        Icon(
            painter =
                rememberVectorPainter(
                    image = ImageVector.vectorResource(id = R.drawable.ic_viewer_next_episode),
                ),
            contentDescription = null,
            modifier =
                Modifier
                    .padding(4.dp)
                    .align(alignment = Alignment.CenterVertically),
            tint = AppColors.swatch5,
        )
        Text(
            text = stringResource(id = CoreR.string.viewer_next_episode),
            modifier =
                Modifier
                    .align(alignment = Alignment.CenterVertically)
                    .padding(end = 4.dp),
            color = AppColors.swatch5,
            style = buttonTextSlimStyle,
        )
    }
}

/**
 * Shows the drawable that matches the current scroll orientation. The when covers both Orientation
 * values, so it needs no else branch. Clicks go straight to onClick without a tracking event.
 */
@Composable
private fun OrientationSwitchButton(
    currentOrientation: Orientation,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val resourceIdRes =
        when (currentOrientation) {
            Orientation.Horizontal -> R.drawable.ic_viewer_orientation_horizontal
            Orientation.Vertical -> R.drawable.ic_viewer_orientation_vertical
        }
    androidx.compose.foundation.Image(
        painter = painterResource(id = resourceIdRes),
        contentDescription = null,
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(8.dp)
    )
}

/**
 * Shows a one-based page counter inside a Box, and the Box is sized by an invisible copy of the
 * text that is formatted with pageCount in both slots.
 */
@Composable
private fun PageNumber(
    index: Int,
    pageCount: Int,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Invisible widest text reserves a stable width for the counter
        Text(
            text = stringResource(CoreR.string.viewer_page_number, pageCount, pageCount),
            modifier = Modifier.alpha(alpha = 0f),
            style = pageCountTextStyle,
        )
        // index is zero-based, so index 0 of 12 pages formats the string with 1 and 12. The text
        // is centred in the width reserved by the placeholder, so it stays in place as its digits
        // change.
        Text(
            text = stringResource(CoreR.string.viewer_page_number, index + 1, pageCount),
            modifier = Modifier.align(alignment = Alignment.Center),
            style = pageCountTextStyle,
        )
    }
}

/**
 * Same as NextEpisodeButton but in mirror order, with the text before the icon and start padding
 * on the text. ReadingPreviousEpisode is sent only when both the previous id and the previous
 * title are non-null.
 */
@Composable
private fun PreviousEpisodeButton(
    comicId: String,
    comicTitle: String,
    episodeId: String,
    episodeTitle: String,
    previousEpisodeId: String?,
    previousEpisodeTitle: String?,
    isEnabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier =
            modifier
                .alpha(
                    alpha = if (isEnabled) ALPHA_ENABLE else ALPHA_DISABLE,
                ).clickable(
                    enabled = isEnabled,
                    onClick = {
                        if (previousEpisodeId != null && previousEpisodeTitle != null) {
                            TrackingEvent.ReadingPreviousEpisode(
                                comicId,
                                comicTitle,
                                episodeId,
                                episodeTitle,
                                previousEpisodeId,
                                previousEpisodeTitle,
                            ).track()
                        }
                        onClick()
                    },
                ).padding(vertical = 8.dp, horizontal = 12.dp),
    ) {
        Text(
            text = stringResource(id = CoreR.string.viewer_previous_episode),
            modifier =
                Modifier
                    .align(alignment = Alignment.CenterVertically)
                    .padding(start = 4.dp),
            color = AppColors.swatch5,
            style = buttonTextSlimStyle,
        )
        Icon(
            painter =
                rememberVectorPainter(
                    image = ImageVector.vectorResource(id = R.drawable.ic_viewer_previous_episode),
                ),
            contentDescription = null,
            modifier =
                Modifier
                    .padding(4.dp)
                    .align(alignment = Alignment.CenterVertically),
            tint = AppColors.swatch5,
        )
    }
}

/**
 * The slider value is a zero-based page index stored as a Float. steps is 0, so the value moves
 * continuously and the caller rounds it to a page.
 */
@Composable
private fun Slider(
    currentPage: Float,
    pageCount: Int,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the slider is laid out right-to-left
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // Keyed on pageCount, so the range is rebuilt only when the page count changes. For
        // example, 10 pages gives 0..9. Zero pages gives 0..0 instead of the reversed range 0..-1.
        val valueRange = remember(pageCount) {
            if (pageCount > 0) {
                0f..(pageCount - 1.0f)
            } else {
                0f..0f
            }
        }
        val colors = SliderDefaults.colors(
            thumbColor = AppColors.swatch1,
            activeTrackColor = AppColors.swatch1,
            inactiveTrackColor = AppColors.swatch5,
        )
        androidx.compose.material3.Slider(
            value = currentPage,
            onValueChange = onValueChange,
            modifier = modifier.height(4.dp),
            valueRange = valueRange,
            steps = 0,
            colors = colors
        )
    }
}

/**
 * Unpacks the episode and its neighbours for the private overload. It also owns the slider-driven
 * scroll: the rounded drag position is compared with the shown page, and an animated scroll is
 * launched in a composition-scoped coroutine when they differ.
 */
@Composable
fun ViewerController(
    episodeBuyResult: EpisodeBuyResult,
    pagerState: ViewerPagerState,
    scrollOrientation: Orientation,
    safeDrawingInsets: WindowInsets,
    onLikeButtonClick: () -> Unit,
    onNextEpisodeButtonClick: (EpisodeShrink) -> Unit,
    onPreviousEpisodeButtonClick: (EpisodeShrink) -> Unit,
    onOrientationSwitchButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val episode = episodeBuyResult.episode
    val nextEpisode = episodeBuyResult.nextEpisode
    val previousEpisode = episodeBuyResult.previousEpisode
    // Last valid value dragged on the slider. It starts at the pager's position and is shown only
    // while a slider scroll job is active.
    val sliderAnimTarget = remember { mutableStateOf(pagerState.currentPageFloat) }
    // Holds the active-state of the latest scroll job, starting as a false state that never
    // changes. Reading .value.value subscribes to both layers, so composition runs again when a
    // new job replaces it and again when that job completes.
    val isSliderAnimJobActiveState = remember { mutableStateOf<State<Boolean>>(mutableStateOf(false)) }
    val coroutineScope = rememberCoroutineScope()

    ViewerController(
        comicId = episode.comicId,
        comicTitle = episode.comicTitle,
        episodeId = episode.id,
        episodeTitle = episode.title,
        previousEpisodeId = previousEpisode?.id,
        previousEpisodeTitle = previousEpisode?.title,
        nextEpisodeId = nextEpisode?.id,
        nextEpisodeTitle = nextEpisode?.title,
        currentPage = if (isSliderAnimJobActiveState.value.value) sliderAnimTarget.value else pagerState.currentPageFloat,
        pageCount = pagerState.pageCount,
        likeCount = episode.totalLike,
        isLiked = episode.userEpisode?.isLiked ?: false,
        nextEpisodeButtonEnabled = nextEpisode != null,
        previousEpisodeButtonEnabled = previousEpisode != null,
        scrollOrientation = scrollOrientation,
        windowInsets = safeDrawingInsets.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom),
        onSliderValueChange = {
            if (it.isNaN() || it.isInfinite()) {
                // A NaN or infinite value is only logged through Timber as an AssertionError. No
                // scroll is started and sliderAnimTarget keeps its old value.
                val e = AssertionError("value from Slider: $it")
                Timber.e(e)
            } else {
                // Adding 0.5 and truncating rounds a non-negative value to the nearest page. For
                // example, 2.4 gives 2 and 2.5 gives 3. Comparing the old and new rounded pages
                // means a scroll is launched only when the drag crosses into another page, not on
                // every small move. The old page is the one shown: the pager's, unless a slider
                // scroll is running.
                val oldPage = (0.5f + if (isSliderAnimJobActiveState.value.value) sliderAnimTarget.value else pagerState.currentPageFloat).toInt()
                // It is the same rounding in Double arithmetic, because 0.5 is a Double literal.
                // For example, a drag to 4.49 gives page 4.
                val newPage = (0.5 + it).toInt()
                // It is updated on every valid drag, even without a new scroll, so the slider
                // follows the finger while an earlier scroll job is still active.
                sliderAnimTarget.value = it
                if (newPage != oldPage) {
                    // The new job's state replaces the previous one, so only the newest scroll
                    // decides whether the slider shows the drag target or the pager.
                    isSliderAnimJobActiveState.value =
                        coroutineScope.launch { pagerState.animateScrollToPage(newPage) }.isActiveAsState()
                }
            }
        },
        onLikeButtonClick = onLikeButtonClick,
        onNextEpisodeButtonClick = {
            nextEpisode?.let { onNextEpisodeButtonClick(it) }
        },
        onPreviousEpisodeButtonClick = {
            previousEpisode?.let { onPreviousEpisodeButtonClick(it) }
        },
        onOrientationSwitchButtonClick = onOrientationSwitchButtonClick,
        modifier = modifier.pointerInput(Unit) {
            // Takes pointer input so touches don't pass through to the content behind
        },
    )
}

/**
 * Lays out the panel from plain values. The first row holds the counter and the slider, and the
 * second holds the episode buttons, a flexible gap, the like button and, when the feature flag
 * allows it, the orientation switch.
 */
@Composable
private fun ViewerController(
    comicId: String,
    comicTitle: String,
    episodeId: String,
    episodeTitle: String,
    previousEpisodeId: String?,
    previousEpisodeTitle: String?,
    nextEpisodeId: String?,
    nextEpisodeTitle: String?,
    currentPage: Float,
    pageCount: Int,
    likeCount: Int,
    isLiked: Boolean,
    nextEpisodeButtonEnabled: Boolean,
    previousEpisodeButtonEnabled: Boolean,
    scrollOrientation: Orientation,
    windowInsets: WindowInsets,
    onSliderValueChange: (Float) -> Unit,
    onLikeButtonClick: () -> Unit,
    onNextEpisodeButtonClick: () -> Unit,
    onPreviousEpisodeButtonClick: () -> Unit,
    onOrientationSwitchButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // background comes before windowInsetsPadding, so the panel colour also fills the inset area,
    // and the content sits inside it.
    Column(
        modifier =
            modifier
                .background(AppColors.swatch3)
                .windowInsetsPadding(windowInsets)
                .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(modifier = Modifier.padding(bottom = 8.dp)) {
            // Uses the same round-half-up as the slider callback, so the counter matches the page
            // a scroll targets. For example, currentPage 2.6 gives index 3, which is shown as page
            // 4.
            PageNumber(
                index = (0.5f + currentPage).toInt(),
                pageCount = pageCount,
                modifier =
                    Modifier
                        .padding(start = 16.dp)
                        .align(Alignment.CenterVertically),
            )
            // weight(1f) gives the slider all the row width that the counter and the padding
            // leave.
            Slider(
                currentPage = currentPage,
                pageCount = pageCount,
                onValueChange = onSliderValueChange,
                modifier =
                    Modifier
                        .padding(horizontal = 12.dp)
                        .weight(1f)
                        .align(Alignment.CenterVertically),
            )
        }
        // All buttons in this row use the white ripple configuration instead of the default one.
        CompositionLocalProvider(LocalRippleConfiguration provides WhiteRippleTheme) {
            // IntrinsicSize.Min sets the row to its children's minimum intrinsic height, so each
            // fillMaxHeight button stretches to the same height as the tallest one.
            Row(modifier = Modifier.height(IntrinsicSize.Min)) {
                NextEpisodeButton(
                    comicId = comicId,
                    comicTitle = comicTitle,
                    episodeId = episodeId,
                    episodeTitle = episodeTitle,
                    nextEpisodeId = nextEpisodeId,
                    nextEpisodeTitle = nextEpisodeTitle,
                    isEnabled = nextEpisodeButtonEnabled,
                    onClick = onNextEpisodeButtonClick,
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(start = 4.dp),
                )
                PreviousEpisodeButton(
                    comicId = comicId,
                    comicTitle = comicTitle,
                    episodeId = episodeId,
                    episodeTitle = episodeTitle,
                    previousEpisodeId = previousEpisodeId,
                    previousEpisodeTitle = previousEpisodeTitle,
                    isEnabled = previousEpisodeButtonEnabled,
                    onClick = onPreviousEpisodeButtonClick,
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(end = 4.dp),
                )
                // The weighted spacer pushes the like button and the orientation switch to the end
                // of the row.
                Spacer(modifier = Modifier.weight(1f))
                LikeButton(
                    comicId = comicId,
                    comicTitle = comicTitle,
                    episodeId = episodeId,
                    episodeTitle = episodeTitle,
                    likeCount = likeCount,
                    isLiked = isLiked,
                    onClick = onLikeButtonClick,
                    modifier = Modifier.fillMaxHeight()
                )
                // The orientation switch shows only when the verticalViewer feature flag is on.
                // Otherwise an 8dp spacer keeps a gap after the like button.
                if (LocalFeatureFlags.current.verticalViewer) {
                    OrientationSwitchButton(
                        currentOrientation = scrollOrientation,
                        onClick = onOrientationSwitchButtonClick,
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(end = 12.dp),
                    )
                } else {
                    Spacer(modifier = Modifier.width(8.dp))
                }
            }
        }
    }
}

// State that stays true while the job runs and turns false once it completes
private fun Job.isActiveAsState(): State<Boolean> {
    // It starts as true because the job has just been launched when this is called.
    val result = mutableStateOf(true)
    // The handler also runs on cancellation or failure, and it runs at once if the job has already
    // finished, so the state never stays true after the job ends.
    invokeOnCompletion { result.value = false }
    return result
}
