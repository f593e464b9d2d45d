/*
 * Supplies Compose content for lazy list items: a padded PlaceholderImage and an 8 dp divider in
 * colorSwatch6. It also supplies preview content that fills SerializationMagazineLazyList with ten
 * factory-made simul magazines, each wrapped in a list model, and passes empty callbacks for taps
 * and list-state saving.
 */
package jp.rallelix.da.modules.feature.serialization.item

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.rallelix.da.modules.factory.palcymodel.SimulMagazineFactory
import kotlinx.collections.immutable.toImmutableList
import app.theme.AppColors

/**
 * The LazyItemScope receiver lets this lambda be used as lazy list item content.
 */
internal fun getItemLambda(): @Composable LazyItemScope.() -> Unit = {
    PlaceholderImage(modifier = Modifier.padding(horizontal = 16.dp))
}

internal fun getDividerItemLambda(): @Composable LazyItemScope.() -> Unit = {
    HorizontalDivider(
        thickness = 8.dp,
        color = AppColors.colorSwatch6
    )
}

internal val magazineLazyListLambda: @Composable () -> Unit = {
    val simulMagazines = (0 until 10).map { SimulMagazineFactory.createSimulMagazine(it) }
    SerializationMagazineLazyList(
        simulMagazines = simulMagazines.map { SerializationMagazineLazyListModel(simulMagazine = it) }
            .toImmutableList(),
        onSerializationMagazineTapped = {
        },
        saveListState = {
        }
    )
}
