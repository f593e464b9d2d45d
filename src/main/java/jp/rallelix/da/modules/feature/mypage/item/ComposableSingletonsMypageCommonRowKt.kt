/*
 * Renders three sample common rows in a column, each with a no-op click handler and label text
 * read from string resources, with a thin divider between each pair of rows.
 */
package jp.rallelix.da.modules.feature.mypage.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import jp.rallelix.da.modules.core.resources.R.string
import jp.rallelix.da.modules.feature.mypage.R.drawable

internal val mypageCommonRowPreviewContent: @Composable () -> Unit = {
    Column(verticalArrangement = Arrangement.Top) {
        // The first two rows load their icons from vector drawables. The third passes null for
        // icon, so the column also shows a row without one.
        MypageCommonRow(
            icon = ImageVector.vectorResource(id = drawable.ic_mypage_common_row),
            text = stringResource(id = string.mypage_common_row_label),
            onClick = {}
        )
        MypageDivider()

        MypageCommonRow(
            icon = ImageVector.vectorResource(id = drawable.ic_mypage_common_row_secondary),
            text = stringResource(id = string.mypage_common_row_label_secondary),
            onClick = {}
        )
        MypageDivider()

        MypageCommonRow(
            icon = null,
            text = stringResource(id = string.mypage_common_row_label_no_icon),
            onClick = {}
        )
    }
}
