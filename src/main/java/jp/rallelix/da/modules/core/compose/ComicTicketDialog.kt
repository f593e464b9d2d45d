/*
 * Renders a paged dialog of drawable images, with arrow buttons on each side, a page indicator
 * below and a title bar on top. The public composable creates one PagerState and one coroutine
 * scope. It hands that state to the arrows, the private overload's HorizontalPager and the
 * indicator, so all of them read and move the same current page. Arrow clicks launch an animated
 * scroll in that scope. The private overload stacks a tinted title background, a scrollable pager
 * with the caller's button and a close button, and a title bar placed by PalcyTitleMeasurePolicy.
 */
package jp.rallelix.da.modules.core.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import jp.rallelix.da.modules.core.resources.R as ResourcesR
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch
import app.theme.AppColors

/**
 * The row's maximum width is this plus two arrow widths, one on each side of the dialog body.
 */
private val dialogWidth = 310.dp
private val arrowButtonWidth = 32.dp
/**
 * Used by the title background image, the title bar and the row's height cap, so the bar and its
 * background line up.
 */
private val dialogTitleHeight = 64.dp
private val pagerIndicatorPadding = 8.dp
private val pagerIndicatorHeight = 8.dp

/**
 * Draws the shared arrow icon, or an empty slot of the same width when hidden, so the centre
 * column does not shift as arrows appear and disappear.
 */
@Composable
private fun ArrowButton(
    isVisible: Boolean,
    onClickButton: () -> Unit,
    modifier: Modifier = Modifier
) {
    if (isVisible) {
        // The 10dp horizontal padding sits inside the 32x20dp clickable area, so taps near the
        // icon still count while the glyph itself draws smaller; the unbounded ripple may spread
        // past that box.
        Icon(
            ImageVector.vectorResource(id = ResourcesR.drawable.ic_dialog_arrow),
            contentDescription = null,
            modifier
                .size(arrowButtonWidth, 20.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false),
                    onClick = onClickButton
                )
                .padding(horizontal = 10.dp),
            tint = Color.White
        )
    } else {
        Box(Modifier.width(arrowButtonWidth))
    }
}

@Composable
@OptIn(ExperimentalPagerApi::class)
private fun BackButton(pagerState: PagerState, onClickButton: () -> Unit) {
    // Hidden on the first page, so a click can never ask for page -1.
    val isVisible = pagerState.currentPage > 0
    // The same forward-pointing icon is turned half a circle to point back.
    val modifier = Modifier.rotate(180f)
    ArrowButton(isVisible = isVisible, modifier = modifier, onClickButton = onClickButton)
}

@Composable
@OptIn(ExperimentalPagerApi::class)
private fun ForwardButton(pagerState: PagerState, onClickButton: () -> Unit) {
    // Hidden on the last page; with one page both arrows are hidden, and with zero pages the test
    // 0 < -1 also hides it.
    val isVisible = pagerState.currentPage < pagerState.pageCount - 1
    ArrowButton(isVisible = isVisible, onClickButton = onClickButton)
}

/**
 * 漫画チケットのダイアログ
 */
@Composable
@OptIn(ExperimentalPagerApi::class)
fun ComicTicketDialog(
    title: @Composable () -> Unit,
    @DrawableRes content: ImmutableList<Int>,
    contentMinHeight: Dp,
    dismissDialog: () -> Unit,
    positiveButton: @Composable () -> Unit
) {
    val pagerState = rememberPagerState()
    val coroutineScope = rememberCoroutineScope()
    // Height cap example: contentMinHeight 400dp gives 64 + 400 + 8 + 8 = 480dp.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .padding(vertical = 32.dp)
            .widthIn(max = dialogWidth + arrowButtonWidth * 2)
            .heightIn(
                max =
                dialogTitleHeight + contentMinHeight + pagerIndicatorPadding + pagerIndicatorHeight
            )
    ) {
        // Animated scrolling suspends, so it runs in the composition-bound scope rather than in
        // the click callback itself.
        val scrollToPage = { index: Int ->
            coroutineScope.launch { pagerState.animateScrollToPage(index) }
        }
        BackButton(pagerState) {
            scrollToPage(pagerState.currentPage - 1)
        }
        Column(
            Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // Resolves to the private overload because it passes pagerState; the weight lets the
            // dialog body take the column's height left over after the indicator.
            ComicTicketDialog(
                pagerState = pagerState,
                title = title,
                content = content,
                contentMinHeight = contentMinHeight,
                dismissDialog = dismissDialog,
                positiveButton = positiveButton,
                Modifier.weight(1f)
            )
            // The indicator shows only when there is more than one page to move between.
            if (pagerState.pageCount > 1) {
                HorizontalPagerIndicator(
                    pagerState = pagerState,
                    modifier = Modifier.padding(top = pagerIndicatorPadding),
                    activeColor = AppColors.swatch1,
                    inactiveColor = AppColors.swatch13,
                    indicatorHeight = pagerIndicatorHeight
                )
            }
        }
        ForwardButton(pagerState) {
            scrollToPage(pagerState.currentPage + 1)
        }
    }
}

/**
 * Draws the dialog body; pagerState must be the one the arrows and indicator use, or they would
 * track a different page.
 */
@Composable
@OptIn(ExperimentalPagerApi::class)
private fun ComicTicketDialog(
    pagerState: PagerState,
    title: @Composable () -> Unit,
    @DrawableRes content: ImmutableList<Int>,
    contentMinHeight: Dp,
    dismissDialog: () -> Unit,
    positiveButton: @Composable () -> Unit,
    modifier: Modifier = Modifier
) {
    val shape = MaterialTheme.shapes.medium
    // Box stacks its children, so the title bar drawn last sits over the top of the title
    // background image at the same height.
    Box(modifier = modifier) {
        Column(
            modifier = Modifier
                .clip(shape)
                .background(AppColors.swatch5)
                .clickable(enabled = false) { },
        ) {
            // SrcIn keeps only the image's alpha and fills it with swatch1, so the shape stays and
            // the colour comes from the theme.
            Image(
                painterResource(id = ResourcesR.drawable.dialog_title_background),
                contentDescription = null,
                Modifier
                    .fillMaxWidth()
                    .height(dialogTitleHeight),
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(AppColors.swatch1, BlendMode.SrcIn)
            )
            // The column is at least contentMinHeight tall and scrolls when the buttons and pager
            // need more room than the dialog allows.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .heightIn(min = contentMinHeight)
            ) {
                // Page count comes from content.size, so each page index reads a valid drawable id
                // from content.
                HorizontalPager(
                    count = content.size,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    state = pagerState,
                    verticalAlignment = Alignment.Top
                ) { page ->
                    Image(
                        painterResource(id = content[page]),
                        contentDescription = null, Modifier.fillMaxSize()
                    )
                }
                // The caller's button sits above the close button inside the scrolling column.
                positiveButton()
                // The close button only calls dismissDialog; showing or hiding the dialog is up to
                // the caller.
                PalcyButton(
                    onClick = dismissDialog,
                    colors = AppColors.buttonColorSecondary(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 24.dp)
                        .padding(horizontal = 24.dp)
                ) {
                    Text(text = stringResource(id = ResourcesR.string.close))
                }
            }
        }
        DialogTitleBar(title)
    }
}

/**
 * Lays out the character image and the title row through PalcyTitleMeasurePolicy, which reads its
 * children by position.
 */
@Composable
private fun DialogTitleBar(content: @Composable () -> Unit) {
    // Child order matters: the measure policy treats the first child as the character and the
    // second as the title row.
    Layout(
        content = {
            Image(
                painterResource(ResourcesR.drawable.palcy_character),
                contentDescription = null,
                Modifier
                    .size(53.dp, 72.dp)
                    .offset(y = (-17).dp)
            )
            Row(
                Modifier
                    .padding(start = 6.dp, end = 16.dp)
                    .fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                content()
            }
        },
        Modifier
            .padding(horizontal = 9.dp)
            .height(dialogTitleHeight),
        measurePolicy = PalcyTitleMeasurePolicy
    )
}
