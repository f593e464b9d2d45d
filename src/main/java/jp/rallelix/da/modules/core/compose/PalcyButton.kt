/*
 * Renders a Material 3 button through four overloads that all end in one base composable. Callers
 * give either finished ButtonColors or a container and content colour pair, and either a string or
 * a RowScope content lambda. The text overloads wrap the string in a Text and forward it. The
 * colour-pair overloads build ButtonColors whose disabled entries repeat the enabled colours, and
 * they fix enabled to true. The base composable adds a MaterialTheme scope, the WhiteRippleTheme
 * ripple configuration, a 24dp minimum height, and the padding and text style held by
 * PalcyButtonStyle; a preview lays out the combinations with enabled buttons on the left and
 * disabled ones on the right.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import jp.rallelix.da.modules.core.compose.theme.buttonStyleNormal
import jp.rallelix.da.modules.core.compose.theme.buttonStyleSlim
import app.theme.AppColors

/**
 * Text form of the base overload: besides the base, only this overload takes both full
 * ButtonColors and an enabled flag, so a text button that must be shown disabled goes through
 * here.
 */
@Composable
fun PalcyButton(
    text: String,
    onClick: () -> Unit,
    colors: ButtonColors,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: PalcyButtonStyle = buttonStyleNormal,
) {
    // Passes every argument on unchanged. The trailing lambda makes this call resolve to the
    // content overload, not back to this one.
    PalcyButton(
        onClick = onClick,
        colors = colors,
        modifier = modifier,
        enabled = enabled,
        style = style,
    ) {
        // The label gets style.contentTextStyle because the base overload wraps content in
        // ProvideTextStyle.
        Text(text = text)
    }
}

/**
 * ボタンをレンダリングします.
 * テキストを直接表示します.
 * PalcyButton(text, onClick, ...) の実装は PalcyButton(onClick, content) を利用します.
 *
 * また, より細かい指定が必要な場合は onClick, colors を受け取る PalcyButton を呼び出すことで指定可能です.
 */
@Composable
fun PalcyButton(
    text: String,
    onClick: () -> Unit,
    containerColor: Color,
    contentColor: Color,
    modifier: Modifier = Modifier,
    style: PalcyButtonStyle = buttonStyleNormal,
) {
    // Naming colors makes this resolve to the ButtonColors text overload. The disabled slots copy
    // the enabled colours, and enabled is set to true because this overload has no flag of its
    // own.
    PalcyButton(
        text = text,
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = containerColor,
            disabledContentColor = contentColor,
        ),
        modifier = modifier,
        enabled = true,
        style = style,
    )
}

/**
 * Lambda form of the colour-pair overload, for callers who compose their own row content inside
 * the button.
 */
@Composable
fun PalcyButton(
    onClick: () -> Unit,
    containerColor: Color,
    contentColor: Color,
    modifier: Modifier = Modifier,
    style: PalcyButtonStyle = buttonStyleNormal,
    content: @Composable RowScope.() -> Unit,
) {
    // Builds the same colour set as the text overload above and passes enabled = true, so a button
    // made from a colour pair cannot be shown disabled.
    PalcyButton(
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = containerColor,
            disabledContentColor = contentColor,
        ),
        modifier = modifier,
        enabled = true,
        style = style,
        content = content,
    )
}

/**
 * ボタンをレンダリングします.
 * 基本コンポーネントなので細かな調整が可能です.
 */
@Composable
fun PalcyButton(
    onClick: () -> Unit,
    colors: ButtonColors,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: PalcyButtonStyle = buttonStyleNormal,
    content: @Composable RowScope.() -> Unit,
) {
    // Each button gets its own MaterialTheme call, which forms the theme scope that Button and
    // ProvideTextStyle below read from.
    MaterialTheme {
        // WhiteRippleTheme is provided only inside this block, so the ripple setting reaches this
        // button and leaves surrounding UI unchanged.
        CompositionLocalProvider(LocalRippleConfiguration provides WhiteRippleTheme) {
            // The caller's modifier comes first and heightIn is appended after it. In the preview,
            // the 24dp padding therefore lies outside the button, and the 24dp minimum height
            // applies to the button inside it. contentPadding is read from the style.
            Button(
                onClick = { onClick() },
                modifier = modifier.heightIn(24.dp),
                enabled = enabled,
                colors = colors,
                contentPadding = style.contentPadding,
            ) {
                // Sets the default text style for each Text in content that does not pass its own,
                // so the style's text settings reach the label without the caller repeating them.
                ProvideTextStyle(style.contentTextStyle) {
                    content()
                }
            }
        }
    }
}

/**
 * A height of 1200dp leaves room for the eight buttons stacked in each column, each with 24dp
 * padding on all sides.
 */
@Preview(heightDp = 1200)
@Composable
private fun PalcyButtonsPreview() {
    // A single padding modifier is passed to every button. The base overload appends heightIn to
    // it, so each button still gets its own minimum height.
    val padding = Modifier.padding(24.dp)
    // Colours for the override-colour group. The slim override pair further down writes the same
    // two values inline.
    val containerColor = AppColors.swatch17
    val contentColor = Color.White
    // The left column shows the buttons enabled, and the right column shows the ButtonColors
    // combinations with enabled = false.
    Row(
        modifier = Modifier.background(Color.White),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // テキストを直接載せるタイプのデフォルトカラー, デフォルトスタイル
            PalcyButton(
                text = "ボタン",
                onClick = {},
                colors = AppColors.buttonColorPrimary(),
                modifier = padding,
            )
            // Each text call is paired with the matching content-lambda call. Both reach the same
            // base overload, so the only difference is the Text wrapper added by the text
            // overload.
            PalcyButton(
                onClick = {},
                colors = AppColors.buttonColorPrimary(),
                modifier = padding,
                content = { Text(text = "ボタン") },
            )

            // デフォルトカラー, デフォルトスタイル
            PalcyButton(
                text = "ボタン",
                onClick = {},
                colors = AppColors.buttonColorSecondary(),
                modifier = padding,
            )
            PalcyButton(
                onClick = {},
                colors = AppColors.buttonColorSecondary(),
                modifier = padding,
                content = { Text(text = "ボタン") },
            )

            // デフォルトカラー, スリムスタイル
            PalcyButton(
                text = "ボタン",
                onClick = {},
                colors = AppColors.buttonColorPrimary(),
                modifier = padding,
                style = buttonStyleSlim,
            )
            // In the base overload, buttonStyleSlim only changes contentPadding and the text
            // style, so any difference from the pairs above comes from those two values.
            PalcyButton(
                onClick = {},
                colors = AppColors.buttonColorPrimary(),
                modifier = padding,
                style = buttonStyleSlim,
                content = { Text(text = "ボタン") },
            )
            PalcyButton(
                text = "ボタン",
                onClick = {},
                colors = AppColors.buttonColorSecondary(),
                modifier = padding,
                style = buttonStyleSlim,
            )
            PalcyButton(
                onClick = {},
                colors = AppColors.buttonColorSecondary(),
                modifier = padding,
                style = buttonStyleSlim,
                content = { Text(text = "ボタン") },
            )

            // オーバライドカラー, デフォルトスタイル
            PalcyButton(
                text = "ボタン",
                onClick = {},
                containerColor = containerColor,
                contentColor = contentColor,
                modifier = padding,
            )
            // Content form of the colour-pair overload. The colours and enabled are built inside,
            // so only two Color values are passed.
            PalcyButton(
                onClick = {},
                containerColor = containerColor,
                contentColor = contentColor,
                modifier = padding,
                content = { Text(text = "ボタン") },
            )
            // オーバライドカラー, スリムスタイル
            PalcyButton(
                text = "ボタン",
                onClick = {},
                containerColor = AppColors.swatch17,
                contentColor = Color.White,
                modifier = padding,
                style = buttonStyleSlim,
            )
            // Same pair as above, drawn with buttonStyleSlim.
            PalcyButton(
                onClick = {},
                containerColor = AppColors.swatch17,
                contentColor = Color.White,
                modifier = padding,
                style = buttonStyleSlim,
                content = { Text(text = "ボタン") },
            )
        }
        // 無効状態
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // テキストを直接載せるタイプのデフォルトカラー, デフォルトスタイル
            PalcyButton(
                text = "ボタン",
                onClick = {},
                colors = AppColors.buttonColorPrimary(),
                modifier = padding,
                enabled = false,
            )
            // Only the ButtonColors overloads appear in this column, because the colour-pair
            // overloads have no enabled parameter.
            PalcyButton(
                onClick = {},
                colors = AppColors.buttonColorPrimary(),
                modifier = padding,
                enabled = false,
                content = { Text(text = "ボタン") },
            )

            // デフォルトカラー, デフォルトスタイル
            PalcyButton(
                text = "ボタン",
                onClick = {},
                colors = AppColors.buttonColorSecondary(),
                modifier = padding,
                enabled = false,
            )
            // With enabled = false, Button draws the disabled colours from the ButtonColors that
            // AppColors returns and ignores clicks.
            PalcyButton(
                onClick = {},
                colors = AppColors.buttonColorSecondary(),
                modifier = padding,
                enabled = false,
                content = { Text(text = "ボタン") },
            )

            // デフォルトカラー, スリムスタイル
            PalcyButton(
                text = "ボタン",
                onClick = {},
                colors = AppColors.buttonColorPrimary(),
                modifier = padding,
                enabled = false,
                style = buttonStyleSlim,
            )
            PalcyButton(
                onClick = {},
                colors = AppColors.buttonColorPrimary(),
                modifier = padding,
                enabled = false,
                style = buttonStyleSlim,
                content = { Text(text = "ボタン") },
            )
            PalcyButton(
                text = "ボタン",
                onClick = {},
                colors = AppColors.buttonColorSecondary(),
                modifier = padding,
                enabled = false,
                style = buttonStyleSlim,
            )
            // Last cell: secondary colours, slim style and lambda content, disabled, matching the
            // final slim call in the left column.
            PalcyButton(
                onClick = {},
                colors = AppColors.buttonColorSecondary(),
                modifier = padding,
                enabled = false,
                style = buttonStyleSlim,
                content = { Text(text = "ボタン") },
            )
        }
    }
}
