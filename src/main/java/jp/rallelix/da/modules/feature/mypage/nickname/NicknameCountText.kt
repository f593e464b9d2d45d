/*
 * Builds a composable lambda that shows the nickname's character count in small secondary text.
 */
package jp.rallelix.da.modules.feature.mypage.nickname

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.rallelix.da.modules.core.resources.R
import app.theme.AppColors

/**
 * The count is inputText.length, which counts UTF-16 code units, so an emoji outside the Basic
 * Multilingual Plane adds 2. For example, "abc" passes 3 to the format string.
 */
internal fun nicknameCountText(inputText: String): @Composable () -> Unit =
    {
        val text = stringResource(id = R.string.nickname_character_count, inputText.length)

        Text(
            text = text,
            modifier =
                Modifier
                    .padding(horizontal = 16.dp),
            color = AppColors.secondaryText,
            fontSize = 12.sp,
        )
    }
