/*
 * Provides three composable lambdas, one per divider size, each centring a single divider in a Box
 * that fills all available space. They share no state and can be used in any order.
 */
package jp.rallelix.da.modules.feature.mypage.item

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal val mypageDividerPreviewContent: @Composable () -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The three lambdas differ only in this call, which shows the regular, large or small
        // divider.
        MypageDivider()
    }
}

internal val mypageDividerLargePreviewContent: @Composable () -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        MypageDividerLarge()
    }
}

internal val mypageDividerSmallPreviewContent: @Composable () -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        MypageDividerSmall()
    }
}
