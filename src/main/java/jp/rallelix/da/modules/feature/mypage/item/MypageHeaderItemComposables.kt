/*
 * Exposes a composable lambda that shows MypageHeaderItem with the header title string resource,
 * resolved at composition time.
 */
package jp.rallelix.da.modules.feature.mypage.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.rallelix.da.modules.core.resources.R

object MypageHeaderItemComposables {
    val headerItemContent: @Composable () -> Unit = {
        MypageHeaderItem(text = stringResource(id = R.string.mypage_header_title))
    }
}
