/*
 * Draws one tappable row for a situation tag: the tag name, then its comic count in parentheses in
 * a second color, then a tinted trailing icon. A tap anywhere on the row passes the same
 * TagSituation back through onTapSituationTag, so the caller decides what the tap does.
 */
package jp.rallelix.da.modules.feature.search.genre.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.TagSituation

/**
 * シチュエーションタグ
 * @param situationTag シチュエーションタグ
 * @param onTapSituationTag タップイベント
 */
@Composable
fun GenreSituationTagItem(
    situationTag: TagSituation,
    onTapSituationTag: (TagSituation) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // clickable comes before padding in the chain, so the 16dp padding area also
                // responds to taps, not just the text.
                onTapSituationTag.invoke(situationTag)
            }
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the " (count)" span gets swatch4, and the name keeps the Text's swatch3 color. For
        // example, a tag named A with comicCount 12 shows as "A (12)".
        val text = buildAnnotatedString {
            append(situationTag.tag.name)
            withStyle(style = SpanStyle(color = AppColors.swatch4)) {
                append(" (${situationTag.comicCount})")
            }
        }
        // weight(1f) gives the text all the width the icon doesn't use, which keeps the icon
        // pinned to the right edge. The 24dp end padding keeps long names away from the icon.
        Text(
            text = text,
            fontSize = 14.sp,
            color = AppColors.swatch3,
            modifier = Modifier
                .padding(end = 24.dp)
                .weight(1f)
        )
        // The icon is decorative, so a null contentDescription leaves it out of accessibility
        // output. Its swatch4 tint matches the count text.
        Image(
            painter = painterResource(id = R.drawable.ic_list_item_trailing),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            colorFilter = ColorFilter.tint(AppColors.swatch4)
        )
    }
}

/**
 * シチュエーションタグ
 */
@Preview(showBackground = true)
@Composable
private fun GenreSituationTagItemPreview() {
    AppTheme.wrapContent {
        GenreSituationTagItemComposables.preview()
    }
}
