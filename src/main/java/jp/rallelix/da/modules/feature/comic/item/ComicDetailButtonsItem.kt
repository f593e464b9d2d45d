/*
 * Renders the favorite and dalrero buttons row as Compose UI inside a Groupie list item.
 * ButtonsItem picks the favorite icon, label and tint from isFavorite, then lays out two
 * equal-width ButtonWithIcon cells split by a vertical divider. ButtonWithIcon is the shared
 * clickable icon-plus-label cell. ComicDetailButtonsItem binds its view's compose root to
 * ButtonsItem, feeding it comicDetail.comic.isFollowed and routing both clicks to its listener.
 */
package jp.rallelix.da.modules.feature.comic.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.feature.comic.R
import jp.rallelix.da.modules.core.resources.R as CoreResources
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import comic.databinding.ComposeRootBinding as ComposeRootBindingB
import app.extensions.stringHashCode
import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.comic.ComicDetail

/**
 * Preview fixes isFavorite to true, so it shows the "added" icon, string and tint, with no-op
 * callbacks.
 */
@Preview(showBackground = true)
@Composable
private fun ButtonsItemPreview() {
    AppTheme.wrapContent {
        ButtonsItem(
            isFavorite = true,
            onClickFavoriteButton = {},
            onClickDalreroButton = {},
        )
    }
}

@Composable
fun ButtonsItem(isFavorite: Boolean, onClickFavoriteButton: () -> Unit, onClickDalreroButton: () -> Unit) {
    // height(IntrinsicSize.Min) sizes the row to its tallest child, so fillMaxHeight on each
    // button and the VerticalDivider stretch only to that height instead of all available height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // One Triple keeps icon, label and tint switching together; for example isFavorite false
        // gives ic_favorite_off, favorite_add and swatch3.
        val (favoriteIcon, favoriteString, favoriteTint) =
            if (isFavorite) {
                Triple(R.drawable.ic_favorite_on, CoreResources.string.favorite_added, AppColors.swatch2)
            } else {
                Triple(R.drawable.ic_favorite_off, CoreResources.string.favorite_add, AppColors.swatch3)
            }
        // Both buttons use weight(1f), so the width left after the divider is split evenly between
        // them.
        ButtonWithIcon(
            painter = painterResource(id = favoriteIcon),
            text = stringResource(id = favoriteString),
            color = favoriteTint,
            onClick = onClickFavoriteButton,
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
        )

        VerticalDivider(color = AppColors.dividerColor)

        ButtonWithIcon(
            painter = painterResource(id = CoreResources.drawable.ic_dalrero),
            text = stringResource(id = CoreResources.string.dalrero),
            color = AppColors.swatch3,
            onClick = onClickDalreroButton,
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
        )
    }
}

@Composable
private fun ButtonWithIcon(painter: Painter, text: String, color: Color, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // clickable comes before padding, so the 12dp padding lies inside the tap area and the whole
    // cell responds.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon and the label share the same color, so the tint set by the caller drives both.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.padding(4.dp),
            colorFilter = ColorFilter.tint(color)
        )
        Text(
            text = text,
            color = color,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * As a data class, equality comes from comicDetail and listener, while the Groupie id is fixed
 * from one constant string, so every instance counts as the same list item and changes show as
 * content changes.
 */
internal data class ComicDetailButtonsItem(
    private val comicDetail: ComicDetail,
    private val listener: ComicDetailButtonsListener,
) : Item<GroupieViewHolder>("comic_detail_buttons".stringHashCode()) {

    override fun getLayout(): Int = R.layout.item_comic_detail_buttons

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // setContent on the binding root needs that root to be a ComposeView, so the layout from
        // getLayout must supply one.
        val binding = ComposeRootBindingB.bind(viewHolder.itemView)
        // Each bind replaces the composition, so a recycled view always shows the current
        // comicDetail.
        binding.root.setContent {
            AppTheme.wrapContent {
                ButtonsItem(
                    isFavorite = comicDetail.comic.isFollowed,
                    onClickFavoriteButton = {
                        listener.tapFavorite(comicDetail)
                    },
                    onClickDalreroButton = {
                        listener.tapDalrero(comicDetail.comic)
                    }
                )
            }
        }
    }

    /**
     * Implemented by the host; tapFavorite receives the whole detail, tapDalrero only its comic.
     */
    interface ComicDetailButtonsListener {
        fun tapFavorite(comicDetail: ComicDetail)
        fun tapDalrero(comic: Comic)
    }
}
