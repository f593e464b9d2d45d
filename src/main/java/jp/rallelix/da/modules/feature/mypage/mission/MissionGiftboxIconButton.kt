/*
 * Draws a tappable gift box icon that calls the given callback on each tap. When showBadge is
 * true, it also lays a small round dot over the icon's top-right corner.
 */
package jp.rallelix.da.modules.feature.mypage.mission

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.feature.mypage.R

@Composable
fun GiftboxIconButton(showBadge: Boolean, onClickGiftbox: () -> Unit) {
    // The content color set here becomes the tint of the Icon below, because the Icon sets no tint
    // of its own.
    IconButton(
        onClick = { onClickGiftbox() },
        colors = IconButtonDefaults.iconButtonColors(
            contentColor = AppColors.swatch11
        ),
    ) {
        Box {
            // Because contentDescription is null, accessibility services read no label for the
            // icon.
            Icon(
                imageVector = ImageVector.vectorResource(
                    id = R.drawable.ic_giftbox
                ),
                contentDescription = null
            )
            if (showBadge) {
                // Modifier order makes a ringed dot. The first clip and background fill a 12dp
                // circle with badgeOutline. The 1dp padding then insets what follows, so the
                // second clip and background paint a 10dp circle (12 − 2×1) in swatch2. This
                // leaves a 1dp outline ring.
                Box(
                    modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(12.dp)
                    .clip(CircleShape)
                    .background(AppColors.badgeOutline)
                    .padding(1.dp)
                    .clip(CircleShape)
                    .background(AppColors.swatch2)
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun GiftboxIconButtonPreview() {
    AppTheme {
        // The preview passes false, so it shows the icon without the badge.
        GiftboxIconButton(false) {}
    }
}
