/*
 * Draws the viewer's bottom control bar: a page label and a right-to-left page slider above a row
 * of next-episode, previous-episode and like buttons. The public ViewerController reads the
 * current episode data from ViewerState and flattens it into plain values and click lambdas. It
 * hands these to the private ViewerController, which only lays them out. Slider drags come back
 * through onValueChange, which starts an animated pager scroll when the rounded page changes.
 * While that scroll runs, the bar shows the slider's own value instead of the pager's. Each button
 * click first sends an analytics TrackEvent when all of its title and episode fields are known,
 * then calls the caller's callback.
 */
package jp.rallelix.da.modules.feature.viewer

import analytics.TrackEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.rallelix.da.modules.core.compose.theme.buttonTextSlimStyle
import jp.rallelix.da.modules.core.extensions.formatCount
import jp.rallelix.da.modules.model.palcy.Episode
import jp.rallelix.da.modules.model.palcy.EpisodeBuyResult
import jp.rallelix.da.modules.model.palcy.EpisodeShrink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import resources.ArrayIds
import resources.StringIds
import state.ViewerState
import theme.ColorTheme
import timber.log.Timber

/**
 * Both labels in PageNumber use this style, so the hidden widest label and the visible one are
 * measured with the same font size.
 */
private val pageCountTextStyle = TextStyle(
    color = ColorTheme.text(),
    fontSize = 12.sp
)

/**
 * Entry point for the bar. When the viewer model, its buy result or its episode is null, ids and
 * titles become null, likeCount falls back to 0 and isLiked to false.
 */
@Composable
fun ViewerController(
    viewerState: ViewerState<EpisodePageModel>,
    pagerState: ViewerPagerState,
    safeDrawingInsets: WindowInsets,
    onLikeButtonClick: (EpisodePageModel) -> Unit,
    onNextEpisodeButtonClick: (EpisodeShrink) -> Unit,
    onPreviousEpisodeButtonClick: (EpisodeShrink) -> Unit,
    modifier: Modifier = Modifier
) {
    val viewerModel: EpisodePageModel? = viewerState()
    val buyResult: EpisodeBuyResult? = viewerModel?.buyResult
    // Whether these neighbours are null is the only thing that decides whether the next and
    // previous buttons are enabled.
    val nextEpisode: EpisodeShrink? = buyResult?.nextEpisode
    val previousEpisode: EpisodeShrink? = buyResult?.previousEpisode
    val episode: Episode? = buyResult?.episode

    // Last value the slider reported. It is seeded once from the pager's position, and afterwards
    // only onValueChange writes it. It is displayed only while a slider-started scroll is running.
    val currentPage: MutableState<Float> = remember { mutableStateOf(pagerState.currentPageFloat) }
    // Holds the running state of the latest slider-started scroll. Each new scroll swaps in a
    // fresh inner State, so an older job finishing cannot clear the flag of a newer one. The
    // initial inner value is false, so the pager's position is shown until the first slider
    // scroll.
    val isAnimating: MutableState<State<Boolean>> = remember { mutableStateOf(mutableStateOf(false)) }

    // Scroll jobs launched from the slider run in this scope, which is tied to the bar's place in
    // the composition.
    val coroutineScope: CoroutineScope = rememberCoroutineScope()

    ViewerController(
        titleId = episode?.comicId,
        comicTitle = episode?.comicTitle,
        episodeId = episode?.id,
        episodeTitle = episode?.title,
        previousEpisodeId = previousEpisode?.id,
        previousEpisodeTitle = previousEpisode?.title,
        nextEpisodeId = nextEpisode?.id,
        nextEpisodeTitle = nextEpisode?.title,
        // While a scroll started from the slider is running, show the slider's value instead of the pager's.
        currentPage = if (isAnimating.value.value) currentPage.value else pagerState.currentPageFloat,
        pageCount = pagerState.pageCount,
        likeCount = episode?.totalLike ?: 0,
        isLiked = episode?.userEpisode?.isLiked ?: false,
        hasNextEpisode = nextEpisode != null,
        hasPreviousEpisode = previousEpisode != null,
        paddingValues = safeDrawingInsets.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom),
        onValueChange = remember(pagerState, coroutineScope) {
            { value: Float ->
                if (!value.isNaN() && !value.isInfinite()) {
                    // Rounds to the nearest page so a drag only scrolls when it crosses a
                    // half-page boundary. With a last value of 2.4 (page 2), a new value of 2.6
                    // (page 3) starts a scroll, but 2.45 does not. The comparison uses the value
                    // currently shown, which is the pager's page unless a slider scroll is running.
                    val shownPage: Float = if (isAnimating.value.value) currentPage.value else pagerState.currentPageFloat
                    // For values of zero or more, adding 0.5 and truncating with toInt rounds half
                    // up. PageNumber rounds the label the same way, so the label and the scroll
                    // target agree.
                    val currentPageValue: Int = (shownPage + 0.5.toFloat()).toInt()
                    val newPageValue: Int = (value + 0.5).toInt()

                    // Stored on every valid drag, even without a page change, so during a running
                    // scroll the thumb follows the finger rather than the animating pager.
                    currentPage.value = value
                    if (newPageValue != currentPageValue) {
                        // The scroll target is the rounded page, not the raw value: a drag to 3.2
                        // scrolls to page 3.
                        val job: Job = coroutineScope.launch {
                            pagerState.animateScrollToPage(newPageValue)
                        }
                        // Swapping in this job's state makes the shown value switch to currentPage
                        // at once. It switches back to the pager's position when this job
                        // completes, is cancelled or fails.
                        isAnimating.value = job.isActiveAsState()
                    }
                } else {
                    // NaN or infinite values are only logged as an error; neither the stored value
                    // nor the pager changes.
                    val log = AssertionError("value from Slider: $value")
                    Timber.e(log)
                }
            }
        },
        onLikeButtonClick = remember(viewerModel, onLikeButtonClick) {
            {
                // With no viewer model the click does nothing. The lambda is rebuilt whenever the
                // model or the callback changes, so it always passes the current model.
                viewerModel?.let {
                    onLikeButtonClick(it)
                }
            }
        },
        onNextButtonClick = remember(nextEpisode, onNextEpisodeButtonClick) {
            {
                // This is null only when hasNextEpisode is false, which also disables the button,
                // since both come from the same value.
                nextEpisode?.let {
                    onNextEpisodeButtonClick(it)
                }
            }
        },
        onPreviousButtonClick = remember(previousEpisode, onPreviousEpisodeButtonClick) {
            {
                // This is null only when hasPreviousEpisode is false, which also disables the
                // button.
                previousEpisode?.let {
                    onPreviousEpisodeButtonClick(it)
                }
            }
        },
        modifier = modifier
    )
}

/**
 * Turns a job's lifetime into Compose state. The state starts as true and is set to false by the
 * completion handler, however the job ends. If the job has already finished, kotlinx runs the
 * handler immediately, so the returned state is already false.
 */
private fun Job.isActiveAsState(): State<Boolean> {
    val state = mutableStateOf(true)
    invokeOnCompletion {
        state.value = false
    }
    return state
}

/**
 * Lays out the two rows. It holds no state of its own and only forwards values and lambdas to the
 * child composables.
 */
@Composable
private fun ViewerController(
    titleId: String?,
    comicTitle: String?,
    episodeId: String?,
    episodeTitle: String?,
    previousEpisodeId: String?,
    previousEpisodeTitle: String?,
    nextEpisodeId: String?,
    nextEpisodeTitle: String?,
    currentPage: Float,
    pageCount: Int,
    likeCount: Int,
    isLiked: Boolean,
    hasNextEpisode: Boolean,
    hasPreviousEpisode: Boolean,
    paddingValues: WindowInsets,
    onValueChange: (Float) -> Unit,
    onLikeButtonClick: () -> Unit,
    onNextButtonClick: () -> Unit,
    onPreviousButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The background is applied before the inset padding, so it also fills the system-bar area;
    // content starts inside the insets plus 8dp top and bottom.
    Column(
        modifier = modifier
            .background(ColorTheme.background())
            .windowInsetsPadding(paddingValues)
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier
                .padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            // Rounds the float page the same way onValueChange does, so a shown value of 2.6
            // labels page index 3.
            PageNumber(
                page = (currentPage + 0.5f).toInt(),
                pageCount = pageCount,
                modifier = Modifier
                    .padding(start = 16.dp)
                    .align(Alignment.CenterVertically)
            )
            // The weight gives the slider all the row width left over after the page label.
            Slider(
                currentPage = currentPage,
                pageCount = pageCount,
                onValueChange = onValueChange,
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .weight(1f)
                    .align(Alignment.CenterVertically)
            )
        }

        Row(
            horizontalArrangement = Arrangement.Start
        ) {
            NextEpisodeButton(
                titleId = titleId,
                comicTitle = comicTitle,
                episodeId = episodeId,
                episodeTitle = episodeTitle,
                nextEpisodeId = nextEpisodeId,
                nextEpisodeTitle = nextEpisodeTitle,
                enabled = hasNextEpisode,
                onNextButtonClick = onNextButtonClick,
                modifier = Modifier.padding(horizontal = 8.dp)
            )
            PreviousEpisodeButton(
                titleId = titleId,
                comicTitle = comicTitle,
                episodeId = episodeId,
                episodeTitle = episodeTitle,
                previousEpisodeId = previousEpisodeId,
                previousEpisodeTitle = previousEpisodeTitle,
                enabled = hasPreviousEpisode,
                onPreviousButtonClick = onPreviousButtonClick,
                modifier = Modifier.padding(horizontal = 8.dp)
            )

            // Pushes the like button to the far end of the row, away from the two episode buttons.
            Spacer(Modifier.weight(1f))

            LikeButton(
                titleId = titleId,
                comicTitle = comicTitle,
                episodeId = episodeId,
                episodeTitle = episodeTitle,
                likeCount = likeCount,
                isLiked = isLiked,
                onLikeButtonClick = onLikeButtonClick,
                modifier = Modifier.padding(horizontal = 8.dp)
            )
        }
    }
}

@Composable
private fun Slider(
    currentPage: Float,
    pageCount: Int,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier
) {
    // Pages advance from right to left.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl
    ) {
        // Keyed on pageCount. With 5 pages the range is 0f..4f, one unit per page index. With 0
        // pages it collapses to 0f..0f instead of the inverted range 0f..-1f.
        val range = remember(pageCount) {
            if (pageCount > 0) {
                0f..(pageCount - 1).toFloat()
            } else {
                0f..0f
            }
        }
        // No steps are set, so the thumb moves continuously; snapping to pages is left to
        // onValueChange.
        Slider(
            value = currentPage,
            onValueChange = { onValueChange(it) },
            modifier = modifier
                .height(4.dp),
            valueRange = range,
            colors = SliderDefaults.colors(
                thumbColor = ColorTheme.accent(),
                activeTrackColor = ColorTheme.accent(),
                inactiveTrackColor = ColorTheme.icon()
            )
        )
    }
}

@Composable
private fun PageNumber(
    page: Int,
    pageCount: Int,
    modifier: Modifier = Modifier
) {
    // The Box takes the size of its larger child, the hidden label, and the visible label is
    // centred inside it.
    Box(
        modifier = modifier
    ) {
        // Invisible widest label keeps the width stable while the page changes.
        Text(
            text = stringResource(id = StringIds.pageCount, pageCount, pageCount),
            modifier = Modifier
                .alpha(0f),
            style = pageCountTextStyle
        )
        // Page indexes start at zero, so page + 1 is shown: index 0 of 5 pages fills the string
        // with 1 and 5.
        Text(
            text = stringResource(id = StringIds.pageCount, page + 1, pageCount),
            modifier = Modifier
                .align(Alignment.Center),
            style = pageCountTextStyle
        )
    }
}

@Composable
private fun PreviousEpisodeButton(
    titleId: String?,
    comicTitle: String?,
    episodeId: String?,
    episodeTitle: String?,
    previousEpisodeId: String?,
    previousEpisodeTitle: String?,
    enabled: Boolean,
    onPreviousButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val indication = rememberRipple(color = ColorTheme.ripple())
    // A disabled button is drawn at ALPHA_DISABLE opacity, and clickable's enabled flag stops it
    // from reacting to clicks.
    val alpha = if (enabled) ALPHA_ENABLE else ALPHA_DISABLE

    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = modifier
            .alpha(alpha)
            .clickable(
                enabled = enabled,
                interactionSource = interactionSource,
                indication = indication,
                onClick = remember(titleId, comicTitle, episodeId, episodeTitle, previousEpisodeId, previousEpisodeTitle, onPreviousButtonClick) {
                    {
                        // The analytics event is sent only when all six ids and titles are
                        // present; the navigation callback runs either way.
                        if (titleId != null && comicTitle != null && episodeId != null && episodeTitle != null && previousEpisodeId != null && previousEpisodeTitle != null) {
                            TrackEvent.PreviousEpisodeTrackEvent(
                                titleId,
                                comicTitle,
                                episodeId,
                                episodeTitle,
                                previousEpisodeId,
                                previousEpisodeTitle
                            ).track()
                        }
                        // Called after tracking, so the event is recorded before whatever the
                        // callback starts.
                        onPreviousButtonClick()
                    }
                }
            )
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = stringResource(id = StringIds.previousEpisode),
            modifier = Modifier
                .align(Alignment.CenterVertically),
            color = ColorTheme.text(),
            style = buttonTextSlimStyle
        )
        // The icon has no content description; the text label beside it names the action.
        Icon(
            painter = rememberVectorPainter(ImageVector.vectorResource(id = DrawableIds.previousEpisode)),
            contentDescription = null,
            modifier = Modifier
                .padding(4.dp)
                .align(Alignment.CenterVertically),
            tint = ColorTheme.icon()
        )
    }
}

@Composable
private fun NextEpisodeButton(
    titleId: String?,
    comicTitle: String?,
    episodeId: String?,
    episodeTitle: String?,
    nextEpisodeId: String?,
    nextEpisodeTitle: String?,
    enabled: Boolean,
    onNextButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val indication = rememberRipple(color = ColorTheme.ripple())
    val alpha = if (enabled) ALPHA_ENABLE else ALPHA_DISABLE

    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = modifier
            .alpha(alpha)
            .clickable(
                enabled = enabled,
                interactionSource = interactionSource,
                indication = indication,
                onClick = remember(titleId, comicTitle, episodeId, episodeTitle, nextEpisodeId, nextEpisodeTitle, onNextButtonClick) {
                    {
                        // Same rule as the previous button: all six ids and titles must be present
                        // for the event to be sent.
                        if (titleId != null && comicTitle != null && episodeId != null && episodeTitle != null && nextEpisodeId != null && nextEpisodeTitle != null) {
                            TrackEvent.NextEpisodeTrackEvent(
                                titleId,
                                comicTitle,
                                episodeId,
                                episodeTitle,
                                nextEpisodeId,
                                nextEpisodeTitle
                            ).track()
                        }
                        onNextButtonClick()
                    }
                }
            )
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start
    ) {
        // The icon comes before the text here, the mirror of the previous button's order.
        Icon(
            painter = rememberVectorPainter(ImageVector.vectorResource(id = DrawableIds.nextEpisode)),
            contentDescription = null,
            modifier = Modifier
                .padding(4.dp)
                .align(Alignment.CenterVertically),
            tint = ColorTheme.icon()
        )
        Text(
            text = stringResource(id = StringIds.nextEpisode),
            modifier = Modifier
                .align(Alignment.CenterVertically),
            color = ColorTheme.text(),
            style = buttonTextSlimStyle
        )
    }
}

@Composable
private fun LikeButton(
    titleId: String?,
    comicTitle: String?,
    episodeId: String?,
    episodeTitle: String?,
    likeCount: Int,
    isLiked: Boolean,
    onLikeButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val indication = rememberRipple(color = ColorTheme.ripple())
    val interactionSource = remember { MutableInteractionSource() }

    // Clicks are disabled once the episode is liked. Unlike the episode buttons, the row keeps
    // full opacity, and only the icon changes.
    Row(
        modifier = modifier
            .clickable(
                enabled = !isLiked,
                interactionSource = interactionSource,
                indication = indication,
                onClick = remember(titleId, comicTitle, episodeId, episodeTitle, onLikeButtonClick) {
                    {
                        // A like event needs only the title and episode fields, not any
                        // neighbouring episode.
                        if (titleId != null && comicTitle != null && episodeId != null && episodeTitle != null) {
                            TrackEvent.LikeTrackEvent(
                                titleId,
                                comicTitle,
                                episodeId,
                                episodeTitle
                            ).track()
                        }
                        onLikeButtonClick()
                    }
                }
            )
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start
    ) {
        // The icon reflects isLiked from the episode's user data, which falls back to false when
        // that data is missing.
        val iconId = if (isLiked) DrawableIds.likeOn else DrawableIds.likeOff
        Icon(
            painter = rememberVectorPainter(ImageVector.vectorResource(id = iconId)),
            contentDescription = null,
            modifier = Modifier
                .padding(4.dp)
                .align(Alignment.CenterVertically),
            tint = ColorTheme.icon()
        )
        // likeCount is passed through formatCount with the countUnits string array, and the result
        // fills the likeCount string.
        Text(
            text = stringResource(id = StringIds.likeCount, likeCount.formatCount(stringArrayResource(id = ArrayIds.countUnits))),
            modifier = Modifier
                .align(Alignment.CenterVertically),
            color = ColorTheme.text(),
            style = buttonTextSlimStyle
        )
    }
}

/**
 * Opacity for enabled and disabled episode buttons; 0.4f draws a disabled button at 40 percent.
 */
private const val ALPHA_ENABLE = 1f
private const val ALPHA_DISABLE = 0.4f
