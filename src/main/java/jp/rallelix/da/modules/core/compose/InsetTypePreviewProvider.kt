package jp.rallelix.da.modules.core.compose

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentSetOf

/**
 * One preview per inset combination: the status bar with a gesture bar (opaque or transparent),
 * with the button bar, and with the camera cutout and the button bar.
 */
class InsetTypePreviewProvider : CollectionPreviewParameterProvider<ImmutableSet<InsetType>>(
        listOf(
                persistentSetOf(InsetType.StatusBar, InsetType.GestureNavigationBar(isTransparent = false)),
                persistentSetOf(InsetType.StatusBar, InsetType.GestureNavigationBar(isTransparent = true)),
                persistentSetOf(InsetType.StatusBar, InsetType.ButtonsNavigationBar),
                persistentSetOf(InsetType.StatusBar, InsetType.Camera, InsetType.ButtonsNavigationBar),
        )
)
