/*
 * Renders LuckyTextItem with the lucky text from the sample model that createHoroscopeModel
 * builds, passing a plain Modifier.
 */
package jp.rallelix.da.modules.feature.horoscope.palcy2023

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * 星占いで出力されたラッキーテキストのサンプル
 */
object LuckyTextItemLambda {

    @Composable
    fun Content() {
        LuckyTextItem(
            modifier = Modifier,
            luckyText = createHoroscopeModel().luckyText,
        )
    }

}
