/*
 * Draws one tappable row for a genre tag: a 40dp icon loaded asynchronously from iconImageUrl, the
 * tag name with its comic count, and an untinted trailing icon. A tap on the row passes the same
 * TagGenre back through onTapGenreTag. Apart from the leading image and the missing tint, the
 * layout matches the situation tag row.
 */
package jp.rallelix.da.modules.feature.search.genre.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.TagGenre

/**
 * ジャンルタグ
 * @param genreTag ジャンル
 * @param onTapGenreTag タップイベント
 */
@Composable
fun GenreTagItem(
    genreTag: TagGenre,
    onTapGenreTag: (TagGenre) -> Unit
) {
    // One flat-color painter serves as both the loading placeholder and the error image, so the
    // 40dp slot shows the same block whether the image is loading or failed to load.
    val placeHolder = ColorPainter(colorResource(id = R.color.image_placeholder))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onTapGenreTag.invoke(genreTag) }
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Coil loads the image from iconImageUrl. Clipping with the theme's small shape rounds the
        // image's corners to match the app's other small surfaces.
        AsyncImage(
            model = genreTag.iconImageUrl,
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .clip(MaterialTheme.shapes.small),
            placeholder = placeHolder,
            error = placeHolder
        )
        // The name takes the Text color, and only " (comicCount)" is drawn in swatch4. For
        // example, comicCount 5 appends " (5)".
        val text = buildAnnotatedString {
            append(genreTag.tag.name)
            withStyle(style = SpanStyle(color = AppColors.swatch4)) {
                append(" (${genreTag.comicCount})")
            }
        }
        // The text starts at 16dp row padding + 40dp image + 16dp gap = 72dp. GenreTagList insets
        // its dividers by that same 72dp so they line up with the text.
        Text(
            text = text,
            fontSize = 14.sp,
            color = AppColors.swatch3,
            modifier = Modifier
                .padding(start = 16.dp, end = 24.dp)
                .weight(1f)
        )
        // Unlike the situation row, this trailing icon has no color filter, so it is drawn in the
        // drawable's own colors.
        Image(
            painter = painterResource(id = R.drawable.ic_list_item_trailing),
            contentDescription = null,
            modifier = Modifier.size(14.dp)
        )
    }
}

/**
 * ジャンルタグ
 */
@Preview(showBackground = true)
@Composable
private fun GenreTagItemPreview() {
    AppTheme.wrapContent {
        GenreTagItemComposables.preview()
    }
}
