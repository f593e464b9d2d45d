/*
 * Previews a single row with MagazineItem on the left and ShareButton on the right, both centered
 * vertically inside 8 dp of outer padding. MagazineItem gets a null first argument, a 70 by 30
 * size and a no-op callback.
 */
package jp.rallelix.da.modules.feature.comic.item

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

internal val ComicDetailMagazineItemPreview: @Composable () -> Unit = {
    Row(modifier = Modifier.padding(8.dp)) {
        MagazineItem(
            null,
            IntSize(70, 30),
            {},
            Modifier.align(Alignment.CenterVertically).padding(horizontal = 4.dp),
        )
        // The weighted spacer takes the leftover width, which pushes the button to the end of the
        // row.
        Spacer(Modifier.weight(1f))
        ShareButton(
            {},
            Modifier.align(Alignment.CenterVertically).padding(horizontal = 8.dp),
        )
    }
}
