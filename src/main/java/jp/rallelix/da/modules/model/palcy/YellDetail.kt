/*
 * Yell value with its item; the secondary constructor copies yell from a YellContent.
 */
package jp.rallelix.da.modules.model.palcy

data class YellDetail(
    val yell: Int,
    val yellItem: YellItem
) {
    constructor(yellContent: YellContent, yellItem: YellItem) : this(
        yellContent.yell,
        yellItem
    )
}
