/*
 * Draws one fixed-height nickname row with a trailing icon. Tapping the row calls onClickNickname.
 * The whole row sits inside a CompositionLocalProvider, so the clickable's ripple uses
 * WhiteRippleTheme instead of the default ripple configuration.
 */
package jp.rallelix.da.modules.feature.mypage.item

import app.theme.AppColors
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.rallelix.da.modules.core.compose.WhiteRippleTheme
import jp.rallelix.da.modules.core.resources.R

@Composable
fun NicknameRow(nickname: String, onClickNickname: () -> Unit) {
    CompositionLocalProvider(LocalRippleConfiguration provides WhiteRippleTheme) {
        // The modifier order matters here. The background and the 48dp height come first, so the
        // ripple and touch area fill the whole coloured row. Padding applied after clickable only
        // insets the content, which keeps the left 16dp tappable.
        Row(
            modifier = Modifier
                .background(AppColors.swatch32)
                .height(48.dp)
                .clickable(onClick = onClickNickname)
                .padding(start = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) lets the text take all width left after the icon, so a long nickname is
            // cut to one ellipsized line instead of pushing the icon off the row.
            Text(
                text = nickname,
                modifier = Modifier.weight(1f),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = AppColors.swatch5,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The tint forces the icon white whatever colours the drawable has, and its 16dp
            // padding also forms the row's end margin.
            Image(
                painter = painterResource(id = R.drawable.ic_nickname_row_trailing),
                colorFilter = ColorFilter.tint(Color.White),
                modifier = Modifier.padding(16.dp),
                contentDescription = null,
            )
        }
    }
}
