/*
 * Stacks two gift box rows, passed true then false, with a divider between them.
 */
package jp.rallelix.da.modules.feature.mypage.item

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

@Composable
internal fun MypageGiftBoxRowContent() {
    Column {
        MypageGiftBoxRow(true) {}
        MypageDivider()
        MypageGiftBoxRow(false) {}
    }
}
