/*
 * Applies the nickname update, then pops the back stack on success or shows a snackbar on failure.
 */
package jp.rallelix.da.modules.feature.mypage.nickname

import android.content.Context
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessageWithCode
import jp.rallelix.da.modules.core.resources.R

internal suspend fun NicknameSettingViewModel.applyNicknameAndPop(
    popBackStack: () -> Unit,
    context: Context,
) {
    applyUpdateNickname().onSuccess {
        popBackStack()
    }.onFailure {
        // Falls back to the generic error string when no HTTP message can be extracted.
        val error =
            it.getHttpErrorMessageWithCode()
                ?: context.getString(R.string.error_message)
        snackbarHostState.showSnackbar(error)
    }
}
