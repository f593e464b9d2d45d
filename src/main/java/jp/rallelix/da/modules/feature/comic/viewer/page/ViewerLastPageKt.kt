/*
 * Draws the page shown after an episode ends in the comic viewer: an author block, like and
 * favorite buttons, share and dalrero buttons, and a recommendation list that appears only when
 * there is something to show. ViewerLastPage reads every field from one FinishReadingPageState and
 * passes the fields and callbacks down to private section composables. Those sections keep no
 * state apart from remembered interaction sources. Horizontal window insets are turned into
 * padding and given to each section, while the bottom inset pads the whole column. The share and
 * dalrero buttons record a TrackingEvent before calling back, and the favorite button reports its
 * circle's geometry only when the caller asks.
 */
package jp.rallelix.da.modules.feature.comic.viewer.page

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import app.extensions.formatCount
import jp.rallelix.da.modules.core.compose.PalcyButton
import jp.rallelix.da.modules.core.compose.theme.AuthorStyle as authorStyle
import jp.rallelix.da.modules.core.compose.theme.buttonStyleSlim
import jp.rallelix.da.modules.core.compose.theme.CaptionGeneralStyle as captionGeneralStyle
import jp.rallelix.da.modules.core.compose.theme.ViewerLastPageAuthorComment as viewerLastPageAuthorComment
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import app.theme.AppColors
import app.theme.AppTheme
import app.tracking.TrackingEvent

/**
 * Every click goes straight to the caller, which owns the state and rebuilds it.
 * onFavoriteButtonPositioned is only ever called while reportFavoritePosition is true; when it is
 * false, the callback is never invoked.
 */
@Composable
fun ViewerLastPage(
    state: FinishReadingPageState,
    windowInsets: WindowInsets,
    reportFavoritePosition: Boolean,
    onLikeButtonClick: () -> Unit,
    onFavoriteButtonClick: () -> Unit,
    onShareButtonClick: () -> Unit,
    onDalreroButtonClick: () -> Unit,
    onTapRecommendComic: (comic: MinimumComic) -> Unit,
    onFavoriteButtonPositioned: (layout: FavoriteButtonLayout) -> Unit,
    modifier: Modifier = Modifier
) {
    // The column itself does not get the horizontal insets. Each section applies them inside its
    // own background instead, so the author background and the grey separator still reach the
    // screen edges while their contents stay clear of side insets.
    val paddingValues = windowInsets.only(WindowInsetsSides.Horizontal).asPaddingValues()

    // background comes before windowInsetsPadding in the chain, so swatch5 also fills the bottom
    // inset area instead of leaving it unpainted.
    Column(
        modifier = modifier
            .background(AppColors.swatch5)
            .windowInsetsPadding(windowInsets.only(WindowInsetsSides.Bottom)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // author
        Author(
            authorName = state.episodeAuthor,
            profileImageUrl = state.episodeAuthorProfileImageUrl,
            authorComment = state.episodeAuthorComment,
            modifier = Modifier.fillMaxWidth(),
            contentPadding = paddingValues
        )
        // like + favorite
        Row(
            modifier = Modifier
                .padding(top = 24.dp)
                .padding(paddingValues)
                .align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The like circle has 20dp end padding and the favorite circle has 20dp start padding,
            // which leaves a 40dp gap between the two 80dp circles; the pair is centred as a unit.
            LikeButton(
                state.isEpisodeLiked,
                state.episodeTotalLikeCount,
                onLikeButtonClick
            )
            // The callback and the flag travel together. When the flag is false, the positioning
            // modifier is not attached at all.
            FavoriteButton(
                state.isFavoriteComic,
                reportFavoritePosition,
                onFavoriteButtonClick,
                onFavoriteButtonPositioned
            )
        }

        // share + dalrero
        Row(
            modifier = Modifier
                .padding(top = 24.dp)
                .padding(paddingValues),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both buttons have weight(1f), so they split the row's width equally. Outer padding
            // is 16dp and inner padding is 4dp on each side, which gives an 8dp gap between them.
            ShareButton(
                state.comicId,
                state.comicTitle,
                state.episodeId,
                state.episodeTitle,
                onShareButtonClick,
                modifier = Modifier
                    .padding(start = 16.dp, end = 4.dp)
                    .weight(1f)
            )
            DalreroButton(
                state.comicId,
                state.comicTitle,
                state.episodeId,
                state.episodeTitle,
                onDalreroButtonClick,
                modifier = Modifier
                    .padding(start = 4.dp, end = 16.dp)
                    .weight(1f)
            )
        }
        // recommend comics
        Box(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .height(8.dp)
                .background(AppColors.swatch8)
        )
        // The 8dp separator above is drawn regardless of this check, so a null model or an empty
        // recommendedComics list still leaves the band at the bottom with nothing beneath it.
        if (state.recommendComicsContainerModel != null && state.recommendComicsContainerModel.recommendedComics.isNotEmpty()) {
            RecommendComicsContainer(
                recommendComicsContainerModel = state.recommendComicsContainerModel,
                horizontalContentPadding = paddingValues,
                modifier = Modifier.fillMaxWidth(),
                onTapRecommendComic = onTapRecommendComic
            )
        }
    }
}

/**
 * Shows the avatar and name on one centred row, with an optional comment below. contentPadding
 * carries only the horizontal insets from ViewerLastPage.
 */
@Composable
private fun Author(
    authorName: String,
    profileImageUrl: String?,
    authorComment: String?,
    contentPadding: PaddingValues,
    modifier: Modifier = Modifier
) {
    // background is applied before both paddings, so swatch6 covers the insets and the 20dp/16dp
    // vertical space; only the content is pushed inward.
    Column(
        modifier = modifier
            .background(AppColors.swatch6)
            .padding(top = 20.dp, bottom = 16.dp)
            .padding(contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The same placeholder drawable is used while loading and when loading fails. Padding
            // comes before size and clip, so the 24dp circle excludes the 16dp start margin.
            AsyncImage(
                model = profileImageUrl,
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 16.dp)
                    .align(Alignment.CenterVertically)
                    .size(24.dp)
                    .clip(CircleShape),
                placeholder = painterResource(R.drawable.drawableAuthorPlaceholder),
                error = painterResource(R.drawable.drawableAuthorPlaceholder),
                contentScale = ContentScale.Crop
            )
            // Limited to one line with an ellipsis, so a long name, like the repeated one in the
            // long-text preview, never pushes the row taller.
            Text(
                text = authorName,
                modifier = Modifier
                    .padding(start = 8.dp, end = 16.dp)
                    .align(Alignment.CenterVertically),
                style = authorStyle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // isNullOrBlank treats null, empty and whitespace-only comments the same way. In all three
        // cases the Text and its 8dp top gap are skipped. The comment has no maxLines, so long
        // text wraps freely.
        if (!authorComment.isNullOrBlank()) {
            Text(
                text = authorComment,
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .padding(top = 8.dp)
                    .fillMaxWidth(),
                style = viewerLastPageAuthorComment
            )
        }
    }
}

/**
 * Shows a circular like toggle above a caption row that holds the label, a count icon and the
 * formatted count. The button only reports taps; its on/off look comes entirely from isLiked.
 */
@Composable
private fun LikeButton(
    isLiked: Boolean,
    count: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The drawable is chosen on each recomposition, so the image changes as soon as the caller
        // passes a new isLiked.
        val image = ImageVector.vectorResource(
            id = if (isLiked) jp.rallelix.da.modules.feature.comic.R.drawable.drawableLikeOn else jp.rallelix.da.modules.feature.comic.R.drawable.drawableLikeOff
        )
        // Remembered so the same source survives recompositions and a ripple in progress is not
        // lost when the state changes.
        val interactionSource = remember { MutableInteractionSource() }
        // clip comes before clickable, so the swatch12 ripple is drawn inside the circle rather
        // than as a square. size follows padding, so the 80dp circle sits within the margins.
        Image(
            imageVector = image,
            contentDescription = null,
            modifier = Modifier
                .padding(start = 16.dp, end = 20.dp)
                .size(80.dp)
                .align(Alignment.CenterHorizontally)
                .clip(CircleShape)
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(
                        color = AppColors.swatch12
                    ),
                    onClick = onClick
                )
        )
        Row(
            modifier = Modifier
                .padding(top = 12.dp)
                .align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(id = R.string.stringLike),
                modifier = Modifier
                    .align(Alignment.CenterVertically),
                style = captionGeneralStyle
            )
            Icon(
                imageVector = ImageVector.vectorResource(id = jp.rallelix.da.modules.feature.comic.R.drawable.drawableLikeCount),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .align(Alignment.CenterVertically),
                tint = AppColors.swatch12
            )
            // The raw Int goes through formatCount from app.extensions; the previews pass 1234.
            Text(
                text = count.formatCount(),
                modifier = Modifier
                    .padding(start = 4.dp)
                    .align(Alignment.CenterVertically),
                style = captionGeneralStyle,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Works the same way as LikeButton, but without a count. It can also report where its circle sits
 * on screen, for a caller that needs to point at it.
 */
@Composable
private fun FavoriteButton(
    isFavorite: Boolean,
    reportPosition: Boolean,
    onClick: () -> Unit,
    onButtonPositioned: (layout: FavoriteButtonLayout) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val image = ImageVector.vectorResource(
            id = if (isFavorite) jp.rallelix.da.modules.feature.comic.R.drawable.drawableFavoriteOn else jp.rallelix.da.modules.feature.comic.R.drawable.drawableFavoriteOff
        )
        // Remembered for the same reason as in LikeButton: the ripple state must outlive
        // recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        Image(
            imageVector = image,
            contentDescription = null,
            modifier = Modifier
                .padding(start = 20.dp, end = 16.dp)
                .size(80.dp)
                .align(Alignment.CenterHorizontally)
                .clip(CircleShape)
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(
                        color = AppColors.swatch1
                    ),
                    onClick = onClick
                )
                .then(
                    if (reportPosition) {
                        // The callback fires after each layout pass in which the position may have
                        // changed, so it can run many times. Receivers should treat each call as
                        // the latest geometry, not as a one-time event.
                        Modifier.onGloballyPositioned { layout ->
                            val position = layout.positionInRoot()
                            // These coordinates belong to the part of the chain after padding and
                            // size, so width is the circle's own diameter in pixels. For example,
                            // a width of 220px gives a radius of 110.
                            val radius = layout.size.width / 2f
                            // positionInRoot is the top-left corner. Adding the radius on both
                            // axes gives the centre, so a top-left of (100, 500) with radius 110
                            // gives a centre of (210, 610).
                            val center = position + Offset(radius, radius)
                            onButtonPositioned(FavoriteButtonLayout(center, radius))
                        }
                    } else {
                        // An empty Modifier adds nothing, so no layout callback is registered and
                        // onButtonPositioned stays unused.
                        Modifier
                    }
                )
        )
        Text(
            text = stringResource(id = R.string.stringFavorite),
            modifier = Modifier
                .padding(top = 12.dp)
                .align(Alignment.CenterHorizontally),
            style = captionGeneralStyle
        )
    }
}

@Composable
private fun ShareButton(comicId: String, comicTitle: String, episodeId: String, episodeTitle: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The ReadShare event is tracked before the caller's onClick runs. The tracking needs the ids
    // and titles, which is why they are passed in even though the button only shows a label.
    PalcyButton(
        onClick = {
            TrackingEvent.ReadShare(comicId, comicTitle, episodeId, episodeTitle).track()
            onClick()
        },
        colors = AppColors.buttonColorSecondary(),
        modifier = modifier,
        style = buttonStyleSlim,
        content = {
            Text(text = stringResource(id = R.string.stringShare))
        }
    )
}

@Composable
private fun DalreroButton(comicId: String, comicTitle: String, episodeId: String, episodeTitle: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Mirrors ShareButton, but tracks TrackingEvent.Dalrero instead. Both buttons use the same
    // secondary colours and slim style.
    PalcyButton(
        onClick = {
            TrackingEvent.Dalrero(comicId, comicTitle, episodeId, episodeTitle).track()
            onClick()
        },
        colors = AppColors.buttonColorSecondary(),
        modifier = modifier,
        style = buttonStyleSlim,
        content = {
            Text(text = stringResource(id = R.string.stringDalrero))
        }
    )
}

/**
 * The baseline case has both flags true, zero insets and a comment present. Like every preview
 * here, it passes a null recommendation model, so the list never appears in previews.
 */
@Preview
@Composable
private fun ViewerLastPagePreview() = AppTheme.wrapContent {
    ViewerLastPage(
        state = FinishReadingPageState(
            comicId = "* id",
            comicTitle = "* title",
            episodeId = "* episodeId",
            episodeTitle = "* episode title",
            episodeAuthor = "* episodeAuthor",
            episodeAuthorProfileImageUrl = "",
            episodeTotalLikeCount = 1234,
            isEpisodeLiked = true,
            isFavoriteComic = true,
            episodeAuthorComment = "*authorComment",
            recommendComicsContainerModel = null
        ),
        reportFavoritePosition = true,
        windowInsets = WindowInsets(0),
        onLikeButtonClick = { },
        onFavoriteButtonClick = { },
        onShareButtonClick = { },
        onDalreroButtonClick = { },
        onTapRecommendComic = { },
        onFavoriteButtonPositioned = { }
    )
}

/**
 * With a null author comment, the comment Text and its top gap are left out; everything else
 * matches the baseline preview.
 */
@Preview
@Composable
private fun ViewerLastPageNoAuthorCommentLatestPreview() = AppTheme.wrapContent {
    ViewerLastPage(
        state = FinishReadingPageState(
            comicId = "* id",
            comicTitle = "* title",
            episodeId = "* episodeId",
            episodeTitle = "* episode title",
            episodeAuthor = "* episodeAuthor",
            episodeAuthorProfileImageUrl = "",
            episodeTotalLikeCount = 1234,
            isEpisodeLiked = true,
            isFavoriteComic = true,
            episodeAuthorComment = null,
            recommendComicsContainerModel = null
        ),
        reportFavoritePosition = true,
        windowInsets = WindowInsets(0),
        onLikeButtonClick = { },
        onFavoriteButtonClick = { },
        onShareButtonClick = { },
        onDalreroButtonClick = { },
        onTapRecommendComic = { },
        onFavoriteButtonPositioned = { }
    )
}

/**
 * Real system-bar insets show how the horizontal and bottom padding behave. Position reporting is
 * turned off here.
 */
@Preview
@Composable
private fun ViewerLastPageWindowInsetsPreview() = AppTheme.wrapContent {
    ViewerLastPage(
        state = FinishReadingPageState(
            comicId = "* id",
            comicTitle = "* title",
            episodeId = "* episodeId",
            episodeTitle = "* episode title",
            episodeAuthor = "* episodeAuthor",
            episodeAuthorProfileImageUrl = "",
            episodeTotalLikeCount = 1234,
            isEpisodeLiked = true,
            isFavoriteComic = true,
            episodeAuthorComment = "* author comment",
            recommendComicsContainerModel = null
        ),
        reportFavoritePosition = false,
        windowInsets = WindowInsets.systemBars,
        onLikeButtonClick = { },
        onFavoriteButtonClick = { },
        onShareButtonClick = { },
        onDalreroButtonClick = { },
        onTapRecommendComic = { },
        onFavoriteButtonPositioned = { }
    )
}

/**
 * The author name and comment are repeated ten times each. This checks the one-line ellipsis on
 * the name and the unlimited wrapping of the comment.
 */
@Preview
@Composable
private fun ViewerLastPageTooLongTextsPreview() = AppTheme.wrapContent {
    ViewerLastPage(
        state = FinishReadingPageState(
            comicId = "* id",
            comicTitle = "* title",
            episodeId = "* episodeId",
            episodeTitle = "* episode title",
            episodeAuthor = "* episodeAuthor".repeat(10),
            episodeAuthorProfileImageUrl = "",
            episodeTotalLikeCount = 1234,
            isEpisodeLiked = true,
            isFavoriteComic = true,
            episodeAuthorComment = "* author comment".repeat(10),
            recommendComicsContainerModel = null
        ),
        reportFavoritePosition = false,
        windowInsets = WindowInsets.systemBars,
        onLikeButtonClick = { },
        onFavoriteButtonClick = { },
        onShareButtonClick = { },
        onDalreroButtonClick = { },
        onTapRecommendComic = { },
        onFavoriteButtonPositioned = { }
    )
}
