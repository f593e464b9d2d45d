/*
 * Shows the contact row twice in a column, first with hasUnreadContact false and then true,
 * separated by the large divider so both states appear together.
 */
package jp.rallelix.da.modules.feature.mypage.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

internal val mypageContactRowPreviewContent: @Composable () -> Unit = {
    Column(verticalArrangement = Arrangement.Top) {
        MypageContactRow(
            hasUnreadContact = false,
            onClick = {}
        )
        MypageDividerLarge()
        MypageContactRow(
            hasUnreadContact = true,
            onClick = {}
        )
    }
}
