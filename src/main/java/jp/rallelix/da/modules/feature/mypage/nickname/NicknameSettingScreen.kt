/*
 * A Compose screen for editing the user's nickname. The nickname, the isSaving flag and the
 * snackbar host state all live in NicknameViewModel, and the screen reads them directly, so it
 * recomposes whenever they change. On entry it asks the view model to load the current nickname.
 * The text field then edits it, and the app-bar completion action submits it. A successful submit
 * pops the back stack, and a failed one shows an error snackbar. The preview functions at the end
 * render the screen with a non-empty nickname and with an empty one.
 */
package jp.rallelix.da.modules.feature.mypage.nickname

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.ColorTheme
import theme.ComposablePreviewHost
import resources.StringIds
import jp.rallelix.da.modules.action.core.error.getHttpErrorMessageWithCode
import jp.rallelix.da.modules.core.compose.AppBar
import jp.rallelix.da.modules.core.compose.AppBarArrowBackIconButton
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.palcy.TrackScreen
import kotlinx.coroutines.launch
import kotlinx.coroutines.s1_2
import org.koin.compose.koinInject

/**
 * viewModel defaults to a Koin-injected instance so previews can pass their own. popBackStack is
 * called both by the back arrow and after a successful submit.
 */
@Composable
fun NicknameScreen(
    viewModel: NicknameViewModel = koinInject(),
    popBackStack: () -> Unit,
) {
    val keyboard = LocalSoftwareKeyboardController.current
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // derivedStateOf recomputes only when nickname or isSaving changes. For example, "a" with
    // isSaving false gives true, and it drops to false while a save runs, which blocks double
    // submits.
    val isCompleteButtonEnabled by remember {
        derivedStateOf {
            viewModel.nickname.value.isNotEmpty() && !viewModel.isSaving.value
        }
    }
    // The Unit key runs loadNickname once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadNickname()
    }

    // TrackScreen is given a lambda that yields the ProfileName screen type for this screen.
    TrackScreen {
        PalcyScreenTypeProvider.PalcyScreenType.ProfileName
    }

    Scaffold(
        topBar = {
            AppBar(
                null,
                title = stringResource(id = StringIds.nickname_title),
                navigationIcon = {
                    AppBarArrowBackIconButton(onClick = popBackStack)
                },
                actions = {
                    val interactionSource = remember { MutableInteractionSource() }
                    Text(
                        text = stringResource(id = StringIds.completion),
                        modifier = Modifier
                            .clickable(
                                interactionSource = interactionSource,
                                indication = rememberRipple(
                                    bounded = false,
                                    radius = 24.dp,
                                ),
                                enabled = isCompleteButtonEnabled,
                                onClick = {
                                    keyboard?.hide()
                                    coroutineScope.launch(s1_2.b) {
                                        // The keyboard is hidden before the coroutine starts, so
                                        // it closes whether or not the submit succeeds. submit
                                        // returns a result whose success branch leaves the screen.
                                        viewModel.submit().onSuccess {
                                            popBackStack()
                                        }.onFailure {
                                            // The HTTP-derived message is shown when
                                            // getHttpErrorMessageWithCode returns one. On null,
                                            // the generic connection-error text is used instead.
                                            // It is read through context because stringResource
                                            // can only be called inside composition, not inside
                                            // this coroutine.
                                            viewModel.snackbarHostState.showSnackbar(
                                                getHttpErrorMessageWithCode(it)
                                                    ?: context.getString(StringIds.alert_connection_error_message),
                                            )
                                        }
                                    }
                                },
                            )
                            .padding(16.dp),
                        color = if (isCompleteButtonEnabled) {
                            // The text colour follows the same enabled flag as clickable, so the
                            // label looks disabled exactly when taps are ignored.
                            ColorTheme.textPrimary
                        } else {
                            ColorTheme.textDisabled
                        },
                        fontSize = 16.sp,
                    )
                },
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = viewModel.snackbarHostState)
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = 16.dp),
        ) {
            // This is a static description above the field label, spaced from the top by the
            // Scaffold padding plus 16dp.
            Text(
                text = stringResource(id = StringIds.nickname_description),
                modifier = Modifier.padding(top = 16.dp),
                color = ColorTheme.textPrimary,
                fontSize = 12.sp,
                lineHeight = 18.sp,
            )
            Text(
                text = stringResource(id = StringIds.nickname),
                modifier = Modifier.padding(top = 16.dp),
                color = ColorTheme.textPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 20.sp,
            )
            // The field is disabled while isSaving is true, so the value being submitted cannot
            // change mid-request. The trailing text shows the current character count.
            TextField(
                value = viewModel.nickname.value,
                onValueChange = {
                    // Nicknames are limited to 16 characters
                    if (it.length in 0..16) {
                        // An edit that would push the length past the limit is dropped whole
                        // rather than truncated. For example, pasting 20 characters into an empty
                        // field leaves it empty. Clearing to length 0 is still accepted, which
                        // then disables the completion action.
                        viewModel.updateNickname(it)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                enabled = !viewModel.isSaving.value,
                textStyle = TextStyle(fontSize = 14.sp),
                trailingIcon = {
                    Text(
                        text = stringResource(
                            id = StringIds.nickname_count,
                            viewModel.nickname.value.length,
                        ),
                        modifier = Modifier.padding(horizontal = 16.dp),
                        color = ColorTheme.textSecondary,
                        fontSize = 12.sp,
                    )
                },
                singleLine = true,
                shape = RoundedCornerShape(8.dp),
                colors = TextFieldDefaults.colors(
                    focusedTextColor = ColorTheme.textPrimary,
                    unfocusedTextColor = ColorTheme.textPrimary,
                    focusedContainerColor = ColorTheme.surface,
                    unfocusedContainerColor = ColorTheme.surface,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                ),
            )
        }
    }
}

/**
 * This renders the non-empty case on the default device, on pixel_c, and on pixel_c sized 900 by
 * 1280 dp.
 */
@Composable
@Preview
@Preview(device = "id:pixel_c")
@Preview(device = "id:pixel_c", heightDp = 1280, widthDp = 900)
private fun NicknameSettingScreenPreview() {
    NicknameScreenPreviewCore("ゲスト")
}

@Composable
@Preview
@Preview(device = "id:pixel_c")
@Preview(device = "id:pixel_c", heightDp = 1280, widthDp = 900)
private fun NicknameSettingScreeErrornPreview1() {
    // An empty nickname previews the state where the completion label is disabled and the count
    // reads zero.
    NicknameScreenPreviewCore("")
}

@Composable
private fun NicknameScreenPreviewCore(originalNickname: String) {
    // The preview view model comes from NicknamePreviews seeded with the given nickname, replacing
    // the Koin default.
    val viewModel = NicknamePreviews.create(originalNickname)
    ComposablePreviewHost.Content {
        // A no-op popBackStack keeps the back arrow and a successful submit from navigating
        // anywhere in previews.
        NicknameScreen(
            viewModel = viewModel,
            popBackStack = {},
        )
    }
}
