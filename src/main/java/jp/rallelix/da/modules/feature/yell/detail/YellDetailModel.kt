/*
 * Holds the detail screen state: remaining yell, the item, the enable flag, button visibility and
 * the chosen unit.
 */
package jp.rallelix.da.modules.feature.yell.detail

import jp.rallelix.da.modules.model.palcy.YellItem

data class YellDetailModel(
    val yell: Int,
    val yellItem: YellItem,
    val isEnable: Boolean,
    val hasButton: Boolean,
    val selectedUnit: Int,
) {
    companion object
}
