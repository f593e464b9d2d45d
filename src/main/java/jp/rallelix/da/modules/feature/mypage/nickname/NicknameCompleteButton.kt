/*
 * Produces a RowScope composable lambda that renders the complete label as tappable text. The
 * enabled flag and callback are captured when the lambda is built, so a changed flag needs a new
 * lambda.
 */
package jp.rallelix.da.modules.feature.mypage.nickname

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.rallelix.da.modules.core.resources.R
import app.theme.AppColors

/**
 * One flag drives both the text colour and the clickable's enabled state, so the label looks
 * disabled exactly when taps are ignored. The ripple is unbounded with a 24 dp radius, so it can
 * spread past the text. The 16 dp padding enlarges the tap area. The interaction source is
 * remembered, so it survives recomposition.
 */
internal fun nicknameCompleteButton(
    isCompleteButtonEnabled: Boolean,
    onComplete: () -> Unit,
): @Composable RowScope.() -> Unit =
    {
        val text = stringResource(id = R.string.complete)
        val color = if (isCompleteButtonEnabled) AppColors.enabledText else AppColors.disabledText
        val source = remember { MutableInteractionSource() }
        Text(
            text = text,
            modifier =
                Modifier
                    .clickable(
                        interactionSource = source,
                        indication =
                            rememberRipple(
                                bounded = false,
                                radius = 24.dp,
                            ),
                        enabled = isCompleteButtonEnabled,
                        onClick = onComplete,
                    )
                    .padding(16.dp),
            color = color,
            fontSize = 16.sp,
        )
    }
