/*
 * Renders a section title as small swatch4 text in a fixed 52dp full-width bar, painted swatch6
 * like the my-page dividers.
 */
package jp.rallelix.da.modules.feature.mypage.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppTheme

/**
 * 各セクションのヘッダーとなるText Item
 */
@Composable
fun MypageHeaderItem(text: String) {
    Box(
        modifier = Modifier
            .background(AppColors.swatch6)
            .fillMaxWidth()
            .height(52.dp),
    ) {
        // The 12dp bottom padding is part of the centred child, so the text sits 6dp above the
        // middle: its centre lands 20dp from the top of the 52dp bar rather than 26dp.
        Text(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(horizontal = 16.dp)
                .padding(bottom = 12.dp),
            text = text,
            color = AppColors.swatch4,
            fontSize = 12.sp,
        )
    }
}

@Preview
@Composable
private fun MypageHeaderItemPreview() {
    AppTheme {
        MypageHeaderItem("ストア")
    }
}
