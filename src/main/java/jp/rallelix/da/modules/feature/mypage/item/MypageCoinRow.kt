/*
 * Draws a clickable block with a small bold label above a row holding a coin icon, the formatted
 * count and a right-pointing arrow. The whole column is the touch target, and the click is passed
 * straight to the caller's onClick. The function keeps no state: the caller owns the count and
 * decides what a click does.
 */
package jp.rallelix.da.modules.feature.mypage.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import app.extensions.formatCount
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.core.resources.R

@Composable
fun MypageCoinRow(
    count: Int,
    onClick: () -> Unit
) {
    // clickable comes before background and padding, so the touch area and its ripple cover the
    // full block, including the 16dp padding.
    Column(
        modifier = Modifier
            .clickable(onClick = { onClick() })
            .background(AppColors.swatch5)
            .padding(16.dp)
    ) {
        Text(
            text = stringResource(id = R.string.mypage_coin_label),
            color = AppColors.swatch4,
            fontWeight = FontWeight.Bold,
            fontSize = 11.sp,
            lineHeight = 16.sp
        )
        Row(
            modifier = Modifier.padding(top = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painterResource(id = R.drawable.ic_coin),
                modifier = Modifier.size(28.dp),
                contentDescription = null
            )
            // The count appears as formatCount returns it, limited to one line. weight(1F) fills
            // the space between the icon and the arrow, which keeps the arrow pinned to the end.
            Text(
                text = count.formatCount(),
                modifier = Modifier
                    .weight(1F)
                    .padding(start = 8.dp),
                color = AppColors.swatch3,
                fontWeight = FontWeight.Bold,
                fontSize = 20.sp,
                lineHeight = 24.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // The arrow is decorative, so its content description is null. Clicks come from the
            // enclosing column, not from the icon.
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_arrow_right),
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = AppColors.swatch6
            )
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun MypageCoinRowPreview() {
    // The preview shows a count of 22 and passes a no-op click handler.
    AppTheme.wrapContent {
        MypageCoinRow(
            count = 22,
            onClick = {}
        )
    }
}
