/*
 * Draws a tappable "more" link: a row holding a localized label and a trailing icon, both tinted
 * with the same swatch color, which calls the given callback when tapped.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.core.resources.R

/**
 * The modifier has no default, so each caller must pass one; it is applied first in the chain, so
 * any size or placement it sets also bounds the tap area.
 */
@Composable
fun MoreText(onClickMore: () -> Unit, modifier: Modifier) {
  // The padding comes after clickable, so the 8 dp around the content is part of the touch target.
  Row(
    modifier = modifier
      .clickable { onClickMore() }
      .padding(8.dp),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.Start,
  ) {
    Text(
      text = stringResource(id = R.string.more),
      color = AppColors.swatch1,
      fontSize = 14.sp,
    )
    // With a null content description the icon is treated as decorative, so accessibility services
    // read only the label.
    Icon(
      imageVector = ImageVector.vectorResource(R.drawable.ic_more),
      contentDescription = null,
      modifier = Modifier
        .padding(start = 4.dp),
      tint = AppColors.swatch1,
    )
  }
}

@Preview
@Composable
private fun MoreTextPreview() {
  // The preview passes an empty callback and a bare Modifier because neither parameter has a
  // default.
  AppTheme.wrapContent(content = {
    MoreText(onClickMore = {}, modifier = Modifier)
  })
}
