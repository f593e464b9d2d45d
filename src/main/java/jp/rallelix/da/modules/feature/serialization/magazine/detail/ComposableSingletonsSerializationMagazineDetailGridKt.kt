package jp.rallelix.da.modules.feature.serialization.magazine.detail

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import jp.rallelix.da.modules.core.compose.ContextUtils
import jp.rallelix.da.modules.factory.palcymodel.ComicMagazineFactory
import jp.rallelix.da.modules.factory.palcymodel.SerializationComicFactory
import kotlinx.collections.immutable.toImmutableList

// Grid filled with factory-made comics and a magazine, with comic clicks ignored
internal val serializationMagazineDetailGridPreviewContent: @Composable () -> Unit = {
    SerializationMagazineDetailGrid(
        gridState = rememberLazyGridState(),
        uiModel = SerializationMagazineDetailUiModel(
            comics = SerializationComicFactory.createSerializationComicList().toImmutableList(),
            ComicMagazineFactory.createComicMagazine(0),
        ),
        onShowEpisode = {},
        activity = ContextUtils.findActivity(LocalContext.current),
    )
}
