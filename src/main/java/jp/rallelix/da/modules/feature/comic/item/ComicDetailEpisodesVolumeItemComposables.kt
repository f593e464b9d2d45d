/*
 * Provides two preview lambdas. One renders EpisodeVolumeItem with an empty first string, a 40 by
 * 62 size and a no-op callback. The other has a RowScope receiver, so a caller can invoke it only
 * inside a Row scope.
 */
package jp.rallelix.da.modules.feature.comic.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.comic.R as ComicR

internal val ComicDetailEpisodesVolumeItemPreview: @Composable () -> Unit = {
    EpisodeVolumeItem("", IntSize(40, 62), "\u7b2c\u25ef\u5dfb", {})
}

// Button content: icon followed by its label
internal val ComicDetailEpisodesLabelItemPreview: @Composable RowScope.() -> Unit = {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The drawable comes from the feature module's R (ComicR) and the text from the core
        // resources R, which is why both are imported.
        Icon(painterResource(ComicR.drawable.ic_episodes_volume), null)
        Text(stringResource(R.string.episodes_volume_button))
    }
}
