/*
 * Supplies each LayoutDirection entry to a Compose preview, so the preview renders once for
 * left-to-right and once for right-to-left.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import androidx.compose.ui.unit.LayoutDirection

internal class LayoutDirectionPreviewParameterProvider :
    CollectionPreviewParameterProvider<LayoutDirection>(
        LayoutDirection.entries
    )
