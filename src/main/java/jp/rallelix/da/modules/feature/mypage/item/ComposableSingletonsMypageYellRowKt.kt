/*
 * Shows the yell row twice in a column with a thin divider between. The first has a nine-digit
 * yell count and hasYellItem true. The second has a count of 0 and hasYellItem false, and both
 * have no-op click and dismiss handlers.
 */
package jp.rallelix.da.modules.feature.mypage.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

internal val mypageYellRowPreviewContent: @Composable () -> Unit = {
    Column(verticalArrangement = Arrangement.Top) {
        MypageYellRow(
            MypageYellModel(
                userYellCount = 999999999,
                hasYellItem = true,
                yellItemName = "当選した商品があります"
            ),
            onClick = {},
            onDismiss = {}
        )
        MypageDivider()
        // This row keeps the same yellItemName as the first, although hasYellItem is false.
        MypageYellRow(
            MypageYellModel(
                userYellCount = 0,
                hasYellItem = false,
                yellItemName = "当選した商品があります"
            ),
            onClick = {},
            onDismiss = {}
        )
    }
}
