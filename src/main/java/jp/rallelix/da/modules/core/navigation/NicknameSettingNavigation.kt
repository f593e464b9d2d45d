/*
 * Singleton destination for nickname settings at path mypage/nickname.
 */
package jp.rallelix.da.modules.core.navigation

object NicknameSettingNavigation : PalcyNavigation {
    override val pathList: List<String> get() = listOf("mypage", "nickname")
}
