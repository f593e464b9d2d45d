/*
 * Draws the contact entry of the my-page list as a tappable row with a fixed label from string
 * resources and a right arrow. The hasNotice flag adds a small notice text between the label and
 * the arrow. The same flag recolours the arrow to match the notice, so both share swatch7 whenever
 * the notice is shown.
 */
package jp.rallelix.da.modules.feature.mypage.item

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

@Composable
internal fun MypageContactRow(hasNotice: Boolean, onClick: () -> Unit) {
    // The modifier order matches the common row: clickable first, so the full 44dp band, including
    // its 16dp side padding, takes the tap, and the background fills the whole band.
    Row(
        Modifier
            .clickable { onClick() }
            .height(44.dp)
            .background(AppColors.swatch5)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.mypage_contact),
            modifier = Modifier.weight(1f),
            color = AppColors.swatch3,
            fontSize = 14.sp,
            lineHeight = 20.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // When hasNotice is false, nothing is inserted here, and the weighted label stretches
        // straight up to the arrow.
        if (hasNotice) {
            Text(
                text = stringResource(R.string.mypage_contact_notice),
                modifier = Modifier.padding(start = 8.dp, end = 4.dp),
                color = AppColors.swatch7,
                fontSize = 12.sp,
            )
        }
        // The tint follows the same flag as the notice text, so the arrow turns swatch7 only while
        // the notice is visible.
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = if (hasNotice) AppColors.swatch7 else AppColors.swatch6,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun MypageContactRow() {
    AppTheme.wrapContent {
        // The preview function shares this name but takes no parameters, so this call with two
        // named arguments resolves to the two-parameter composable above.
        MypageContactRow(
            hasNotice = false,
            onClick = {},
        )
    }
}
