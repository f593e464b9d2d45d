/*
 * Exposes a composable lambda showing MypageMissionsHeader with a no-op more handler.
 */
package jp.rallelix.da.modules.feature.mypage.item

import androidx.compose.runtime.Composable

object MypageMissionsHeaderComposables {
    val headerContent: @Composable () -> Unit = {
        MypageMissionsHeader(onClickMore = {})
    }
}
