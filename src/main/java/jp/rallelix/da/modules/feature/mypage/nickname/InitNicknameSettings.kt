/*
 * Gives the view model's suspending init a named entry point.
 */
package jp.rallelix.da.modules.feature.mypage.nickname

internal suspend fun NicknameSettingViewModel.initNicknameSettings() {
    init()
}
