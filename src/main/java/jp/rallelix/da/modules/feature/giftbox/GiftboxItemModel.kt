/*
 * Wraps one Gift for the gift box; @Immutable marks it stable for Compose.
 */
package jp.rallelix.da.modules.feature.giftbox

import androidx.compose.runtime.Immutable
import jp.rallelix.da.modules.model.palcy.Gift

@Immutable
data class GiftboxItemModel(
    val gift: Gift,
)
