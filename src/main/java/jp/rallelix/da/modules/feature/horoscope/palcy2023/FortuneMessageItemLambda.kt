/*
 * Renders FortuneMessageItem with the fortune message from the sample model that
 * createHoroscopeModel builds, passing a plain Modifier.
 */
package jp.rallelix.da.modules.feature.horoscope.palcy2023

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * 星占いで出力されたメッセージのサンプル
 */
object FortuneMessageItemLambda {

    @Composable
    fun Content() {
        FortuneMessageItem(
            modifier = Modifier,
            fortuneText = createHoroscopeModel().fortuneMessage,
        )
    }

}
