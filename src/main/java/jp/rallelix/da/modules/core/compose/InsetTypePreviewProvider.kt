package jp.rallelix.da.modules.core.compose

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import app.collect.ExtendedSet

/**
 * One preview per inset combination: bottom, top, top status, and top status with bottom.
 */
class InsetTypePreviewProvider : CollectionPreviewParameterProvider<ExtendedSet<out InsetType>>(
        listOf(InsetType.Bottom.toSet(), InsetType.Top.toSet(), InsetType.Top.toStatus().toSet(), InsetType.Top.toStatus().union(InsetType.Bottom))
)
