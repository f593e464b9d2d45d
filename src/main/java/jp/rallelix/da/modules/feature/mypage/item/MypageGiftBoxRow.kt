/*
 * Builds a tappable 56dp row for the gift box: an icon whose drawable depends on isOpened, a bold
 * one-line label taking the spare width, and a trailing arrow, with taps passed to onClick.
 */
package jp.rallelix.da.modules.feature.mypage.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.rallelix.da.modules.core.resources.R
import app.theme.AppColors
import app.theme.AppTheme

/**
 * ギフトボックスのアイコンとラベルを表示するList Item
 */
@Composable
fun MypageGiftBoxRow(isOpened: Boolean, onClick: () -> Unit) {
    // The opened state picks ic_gift_box_opened, otherwise the closed icon is shown, so the caller
    // must recompose with a new isOpened to switch the picture.
    val giftBoxId = if (isOpened) R.drawable.ic_gift_box_opened else R.drawable.ic_gift_box
    // clickable is applied first, so the touch area covers the full 56dp height and the 16dp
    // padding strips on both sides, not only the icon and text.
    Row(
        modifier = Modifier
            .clickable { onClick() }
            .height(56.dp)
            .background(AppColors.swatch5)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon and the arrow both pass a null contentDescription, so only the label text
        // describes this row to accessibility services.
        Image(
            painter = painterResource(id = giftBoxId),
            contentDescription = null,
            modifier = Modifier.size(28.dp),
        )

        // weight(1f) gives the label all width left after the 28dp icon and 14dp arrow, pushing
        // the arrow to the end; long text is cut to one line with an ellipsis.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp),
            text = stringResource(id = R.string.mypage_gift_box),
            color = AppColors.swatch3,
            fontSize = 16.sp,
            lineHeight = 18.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            fontWeight = FontWeight.Bold,
        )

        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier
                .size(14.dp),
            tint = AppColors.swatch11,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun MypageGiftBoxRowPreview() {
    AppTheme {
        MypageGiftBoxRow(
            isOpened = false,
            onClick = {},
        )
    }
}
