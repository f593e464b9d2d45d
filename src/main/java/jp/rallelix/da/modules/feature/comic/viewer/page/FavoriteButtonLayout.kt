package jp.rallelix.da.modules.feature.comic.viewer.page

import androidx.compose.runtime.Immutable
import androidx.compose.ui.geometry.Offset

/**
 * Where the last page's favorite button is, in root coordinates, for the tutorial spot.
 */
@Immutable
data class FavoriteButtonLayout(val center: Offset, val radius: Float)
