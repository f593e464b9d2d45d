/*
 * Draws the my-page separators: every variant calls MypageDivider, which paints a swatch6 line,
 * and the variants differ only in thickness or wrapping modifier.
 */
package jp.rallelix.da.modules.feature.mypage.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppTheme

/**
 * 区切り線コンポーネント
 */
@Composable
fun MypageDivider(modifier: Modifier = Modifier, thickness: Dp = 8.dp) {
    // Material3 Divider fills the available width and is as tall as thickness, so the caller's
    // modifier decides what span the line covers.
    Divider(
        modifier = modifier,
        thickness = thickness,
        color = AppColors.swatch6
    )
}

/**
 * 大きめの区切り線
 */
@Composable
fun MypageDividerLarge() {
    MypageDivider(thickness = 16.dp)
}

@Preview(showBackground = true)
@Composable
private fun MypageDividerLargePreview() {
    AppTheme {
        MypageDividerLarge()
    }
}

@Preview(showBackground = true)
@Composable
private fun MypageDividerPreview() {
    AppTheme {
        MypageDivider()
    }
}

/**
 * 小さい区切り線
 */
@Composable
fun MypageDividerSmall() {
    // Background comes before padding, so the 16dp start inset is painted swatch5 and the 1dp
    // swatch6 line begins 16dp in from the leading edge.
    MypageDivider(
        modifier = Modifier
            .background(AppColors.swatch5)
            .padding(start = 16.dp),
        thickness = 1.dp,
    )
}

@Preview(showBackground = true)
@Composable
private fun MypageDividerSmallPreview() {
    AppTheme {
        MypageDividerSmall()
    }
}
