/*
 * Carries the yell count and the win application state; the message may be null.
 */
package jp.rallelix.da.modules.feature.mypage.item

data class MypageYellModel(
    val yellCount: Int,
    val hasWinApplication: Boolean,
    val winApplicationMessage: String?,
)
