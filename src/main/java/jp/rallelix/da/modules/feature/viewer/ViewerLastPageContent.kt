/*
 * Draws the viewer's end-of-episode page as one vertical column built entirely from an
 * EndOfEpisodePageState: an author header, a like and follow pair, a share and Dalrero pair, an 8
 * dp separator and, when present, the recommended comics. The private composables keep no state of
 * their own apart from remembered interaction sources and click lambdas. Every flag, count and
 * text comes from the state, and every tap goes up through a callback, so the like or follow icon
 * only changes when the caller supplies a new state. The share and Dalrero buttons record an
 * AdEvents entry before calling their callbacks.
 */
package jp.rallelix.da.modules.feature.viewer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import d7.ColorTheme
import fa.AdEvents
import g7.DrawableIds
import g7.StringIds
import jp.rallelix.da.modules.core.compose.PalcyButton
import jp.rallelix.da.modules.core.compose.theme.authorStyle
import jp.rallelix.da.modules.core.compose.theme.buttonStyleSlim
import jp.rallelix.da.modules.core.compose.theme.captionGeneralStyle
import jp.rallelix.da.modules.core.compose.theme.viewerLastPageAuthorComment
import jp.rallelix.da.modules.core.extensions.formatForNumberSuffix
import l9.ComicItem

/**
 * Author header: a round icon and the name on one row, with the author's comment below it when
 * there is one.
 */
@Composable
private fun Author(
    authorName: String,
    authorIconUrl: String,
    authorComment: String?,
    modifier: Modifier = Modifier,
) {
    // The column sets no horizontal padding because each child sets its own insets: 16 dp at the
    // row edges and 24 dp around the comment.
    Column(
        modifier = modifier
            .background(ColorTheme.background())
            .padding(
                top = 20.dp,
                start = 0.dp,
                end = 0.dp,
                bottom = 16.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The row is centred even though the column aligns children to the start, so a short name
        // sits in the middle. A long name is cut to one line with an ellipsis.
        Row(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The same placeholder painter is used while loading and on error, so an empty or
            // failing URL still shows a 24 dp circle. Crop fills the circle without stretching the
            // image.
            AsyncImage(
                model = authorIconUrl,
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 16.dp)
                    .align(Alignment.CenterVertically)
                    .size(24.dp)
                    .clip(CircleShape),
                placeholder = painterResource(id = DrawableIds.userIconPlaceholder),
                error = painterResource(id = DrawableIds.userIconPlaceholder),
                contentScale = ContentScale.Crop
            )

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

        // A null or blank comment, such as "  ", skips the Text entirely, so its 8 dp top gap does
        // not appear either. The check also smart-casts authorComment to String.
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
 * Round like button with a caption row below it showing a label, an icon and the like count.
 */
@Composable
private fun LikeButton(
    isLiked: Boolean,
    likeCount: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The drawable depends only on isLiked, and a tap does not flip it here.
        val resId = if (isLiked) ViewerDrawableIds.likedButton else ViewerDrawableIds.likeButton
        // The source is remembered so the ripple's press state survives recomposition.
        val interactionSource = remember { MutableInteractionSource() }
        // Padding comes before size, so the clip and click area is only the 80 dp circle and the
        // padding stays outside it. Clip comes before clickable, so the ripple is bounded by the
        // circle. The 20 dp end padding here plus FollowButton's 20 dp start padding gives a 40 dp
        // gap between the two circles.
        Image(
            imageVector = ImageVector.vectorResource(resId),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 16.dp, end = 20.dp)
                .size(80.dp)
                .align(Alignment.CenterHorizontally)
                .clip(CircleShape)
                .clickable(
                    interactionSource = interactionSource,
                    indication = rememberRipple(
                        color = ColorTheme.likeColor()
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
                text = stringResource(id = StringIds.likes),
                modifier = Modifier
                    .align(Alignment.CenterVertically),
                style = captionGeneralStyle
            )
            Icon(
                imageVector = ImageVector.vectorResource(ViewerDrawableIds.likeCountIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .align(Alignment.CenterVertically),
                tint = ColorTheme.likeColor()
            )
            // The count goes through formatForNumberSuffix, and the caption style is drawn bold.
            Text(
                text = likeCount.formatForNumberSuffix(),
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
 * Mirrors LikeButton but shows no count. Its label is the same whether or not the user already
 * follows.
 */
@Composable
private fun FollowButton(
    isFollowed: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only isFollowed chooses the drawable, and the caller must send a new state for the icon
        // to change.
        val resId = if (isFollowed) ViewerDrawableIds.followedButton else ViewerDrawableIds.followButton
        val interactionSource = remember { MutableInteractionSource() }
        Image(
            imageVector = ImageVector.vectorResource(resId),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 20.dp, end = 16.dp)
                .size(80.dp)
                .align(Alignment.CenterHorizontally)
                .clip(CircleShape)
                .clickable(
                    interactionSource = interactionSource,
                    indication = rememberRipple(
                        color = ColorTheme.followColor()
                    ),
                    onClick = onClick
                )
        )

        Text(
            text = stringResource(id = StringIds.follow),
            modifier = Modifier
                .padding(top = 12.dp)
                .align(Alignment.CenterHorizontally),
            style = captionGeneralStyle
        )
    }
}

/**
 * Slim share button that wraps the caller's click in a tracking call.
 */
@Composable
private fun ShareButton(
    episodeId: String,
    episodeName: String,
    workId: String,
    workName: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The remember keys rebuild the lambda whenever any of the four ids or titles or onClick
    // changes, so the tracked event always carries the current episode and work. Otherwise the
    // same lambda instance is reused across recompositions.
    PalcyButton(
        // Tracks the share event before handing the click on
        onClick = remember(episodeId, episodeName, workId, workName, onClick) {
            {
                AdEvents.Share(episodeId, episodeName, workId, workName).track()
                onClick()
            }
        },
        colors = ColorTheme.buttonColors(),
        modifier = modifier,
        style = buttonStyleSlim,
        content = {
            Text(
                text = stringResource(id = StringIds.share),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(vertical = 10.dp)
            )
        }
    )
}

/**
 * Same shape as ShareButton, differing only in the event recorded and the label shown.
 */
@Composable
private fun DalreroButton(
    episodeId: String,
    episodeName: String,
    workId: String,
    workName: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    PalcyButton(
        // Tracks the fan letter event before handing the click on
        onClick = remember(episodeId, episodeName, workId, workName, onClick) {
            {
                AdEvents.Dalrero(episodeId, episodeName, workId, workName).track()
                onClick()
            }
        },
        colors = ColorTheme.buttonColors(),
        modifier = modifier,
        style = buttonStyleSlim,
        content = {
            Text(
                text = stringResource(id = StringIds.dalrero),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(vertical = 10.dp)
            )
        }
    )
}

/**
 * Public entry point. It only reads state and forwards taps to the callbacks, with
 * onTapRecommendComic passed through to the recommendation list.
 */
@Composable
fun ViewerLastPageContent(
    state: EndOfEpisodePageState,
    onLikeButtonClick: () -> Unit,
    onFollowButtonClick: () -> Unit,
    onShareButtonClick: () -> Unit,
    onDalreroButtonClick: () -> Unit,
    onTapRecommendComic: (ComicItem) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Arguments are positional and three of them are Strings, so swapping name, icon URL or
        // comment would still compile. The order must match Author's parameters.
        Author(
            state.authorName,
            state.authorIconUrl,
            state.authorComment,
            Modifier.fillMaxWidth()
        )

        // The row is centred and its children get no size modifier, so it takes the width of the
        // two 80 dp circles plus their padding.
        Row(
            modifier = Modifier
                .padding(top = 24.dp)
                .align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            LikeButton(state.isLiked, state.likeCount, onLikeButtonClick)

            FollowButton(state.isFollowed, onFollowButtonClick)
        }

        // Both buttons have weight 1F, so they split the row's width equally. The padding gives 16
        // dp at the outer edges and 4 dp plus 4 dp between the buttons.
        Row(
            modifier = Modifier
                .padding(top = 24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // episodeTitle and workTitle are passed into the episodeName and workName parameters.
            // The Dalrero button below gets the same four values.
            ShareButton(
                state.episodeId,
                state.episodeTitle,
                state.workId,
                state.workTitle,
                onShareButtonClick,
                Modifier
                    .padding(start = 16.dp, end = 4.dp)
                    .weight(1F)
            )
            DalreroButton(
                state.episodeId,
                state.episodeTitle,
                state.workId,
                state.workTitle,
                onDalreroButtonClick,
                Modifier
                    .padding(start = 4.dp, end = 16.dp)
                    .weight(1F)
            )
        }

        // An 8 dp full-width band in the separator colour that divides the actions from the
        // recommendations.
        Box(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .height(8.dp)
                .background(ColorTheme.separatorColor())
        )

        // The property is copied to a local so the null check below can smart-cast it.
        val recommendComics = state.recommendComics
        // A null list and an empty list both hide the section, with no placeholder in its place.
        if (recommendComics != null && recommendComics.items.isNotEmpty()) {
            RecommendComicsContainer(
                recommendComics,
                Modifier.fillMaxWidth(),
                onTapRecommendComic
            )
        }
    }
}
