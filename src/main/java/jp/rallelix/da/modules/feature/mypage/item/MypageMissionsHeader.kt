/*
 * Draws the missions section header as one row: a bold title that takes the remaining width, then
 * a nested row with a "more" label and a trailing icon. Only the nested row is clickable, and
 * tapping it calls onClickMore. The title itself does not respond to taps.
 */
package jp.rallelix.da.modules.feature.mypage.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.core.resources.R

/**
 * Preview with a no-op click handler, drawn on a background.
 */
@Preview(showBackground = true)
@Composable
fun MypageMissionsHeaderPreview() {
    AppTheme.wrapContent {
        MypageMissionsHeader(onClickMore = {})
    }
}

@Composable
fun MypageMissionsHeader(
    onClickMore: () -> Unit,
) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f lets the title fill the space left by the "more" row, keeping that row at the
        // end.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 8.dp),
            text = stringResource(R.string.mypage_missions_title),
            fontSize = 11.sp,
            lineHeight = 16.sp,
            color = AppColors.swatch4,
            fontWeight = FontWeight.Bold,
        )
        // Modifier order sets the touch area. The first start padding lies outside the clickable
        // region, and clip bounds the ripple to the medium shape. The paddings after clickable
        // enlarge the tappable region around the label and icon.
        Row(
            modifier = Modifier
                .padding(start = 4.dp)
                .clip(MaterialTheme.shapes.medium)
                .clickable { onClickMore() }
                .padding(vertical = 8.dp)
                .padding(start = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.mypage_missions_more),
                fontSize = 12.sp,
                lineHeight = 18.sp,
                color = AppColors.swatch7,
                fontWeight = FontWeight.Bold,
            )
            // contentDescription is null, so accessibility services treat the icon as decorative
            // and rely on the label text beside it.
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_mypage_missions_more),
                contentDescription = null,
                tint = AppColors.swatch11,
                modifier = Modifier
                    .padding(start = 4.dp)
                    .size(14.dp),
            )
        }
    }
}
