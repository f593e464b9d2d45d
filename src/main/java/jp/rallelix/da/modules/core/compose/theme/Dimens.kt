/*
 * Fixed thumbnail size shared by layouts: 132 dp wide, 83 dp tall.
 */
package jp.rallelix.da.modules.core.compose.theme

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

val sizeGeneralThumbnail = DpSize(132.dp, 83.dp)
