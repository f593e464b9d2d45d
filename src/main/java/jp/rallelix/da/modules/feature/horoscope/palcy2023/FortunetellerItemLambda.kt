/*
 * Renders FortunetellerItem, padded by 4dp, for the fortuneteller of the sample model that
 * createHoroscopeModel builds.
 */
package jp.rallelix.da.modules.feature.horoscope.palcy2023

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.rallelix.da.modules.model.palcy.Fortuneteller

/**
 * Fortuneteller のサンプル
 */
object FortunetellerItemLambda {

    @Composable
    fun Content() {
        // Throws IllegalArgumentException if the sample model has no fortuneteller, since the
        // model's property is nullable.
        val fortuneteller = requireNotNull(createHoroscopeModel().fortuneteller)
        // Builds a new Fortuneteller from only the name, description and icon URL.
        FortunetellerItem(
            modifier = Modifier.padding(4.dp),
            fortuneteller = Fortuneteller(
                name = fortuneteller.name,
                description = fortuneteller.description,
                iconImageUrl = fortuneteller.iconImageUrl,
            )
        )
    }

}
