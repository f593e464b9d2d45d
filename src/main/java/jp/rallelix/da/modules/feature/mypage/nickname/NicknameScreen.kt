/*
 * Shows a screen for editing a nickname in a single text field with a length counter, a back
 * button and a Complete button. The first NicknameScreen draws only from the values and callbacks
 * it is given. The second overload gets a NicknameSettingViewModel from Koin, feeds it the model's
 * state and routes edits and submission back to it. The preview renders the first overload with
 * fixed values for each inset type the provider supplies.
 */
package jp.rallelix.da.modules.feature.mypage.nickname

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.collections.immutable.ImmutableSet as ItemList
import jp.rallelix.da.modules.core.compose.AppBar
import jp.rallelix.da.modules.core.compose.InsetType
import jp.rallelix.da.modules.core.compose.InsetTypePreviewProvider
import jp.rallelix.da.modules.core.compose.ScreenPreview
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.palcy.TrackScreen
import jp.rallelix.da.modules.core.resources.R
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import app.theme.AppColors.swatch3 as TextPrimary
import app.theme.AppColors.swatch9 as SurfaceBackground

/**
 * Holds no state of its own, so the text, the loading flag and the snackbar state all come from
 * the caller and every edit goes back out through onValueChange.
 */
@Composable
fun NicknameScreen(
    snackbarHostState: SnackbarHostState,
    inputText: String,
    isLoading: Boolean,
    popBackStack: () -> Unit,
    onInit: () -> Unit,
    onValueChange: (String) -> Unit,
    onComplete: () -> Unit,
    windowInsets: WindowInsets,
) {
    // Complete is enabled only when there is text and no request is running, so "" stays disabled
    // and "abc" is disabled while isLoading is true.
    val isCompleteEnabled = inputText.isNotEmpty() && !isLoading
    TrackScreen { PalcyScreenTypeProvider.ScreenType.NickName }
    // With the Unit key, onInit runs once when the screen enters composition and not again on
    // recomposition; it runs again only if the screen leaves and comes back.
    LaunchedEffect(Unit) {
        onInit()
    }
    // The app bar takes only the horizontal and top sides of the insets, and the Scaffold gets the
    // full insets so it can pad the content below the bar.
    Scaffold(
        topBar = {
            AppBar(
                null,
                title = stringResource(R.string.mypage_nickname_title),
                content = {
                    IconButton(onClick = popBackStack) {
                        Icon(Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    IconButton(onClick = onComplete, enabled = isCompleteEnabled) {
                        Icon(Icons.Default.Check, contentDescription = null)
                    }
                },
                insets = windowInsets.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top),
            )
        },
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        },
        contentWindowInsets = windowInsets,
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = 16.dp),
        ) {
            Text(
                text = stringResource(R.string.mypage_nickname_description),
                modifier = Modifier.padding(top = 16.dp),
                color = TextPrimary,
                fontSize = 12.sp,
                lineHeight = 18.sp,
            )
            Text(
                text = stringResource(R.string.mypage_nickname_label),
                modifier = Modifier.padding(top = 16.dp),
                color = TextPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 20.sp,
            )
            // The field is disabled while loading, so the text can't change during submission. The
            // trailing counter shows the current length against 16, so "abc" shows "3/16", but
            // this composable does not enforce the limit itself.
            TextField(
                value = inputText,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                enabled = !isLoading,
                textStyle = TextStyle(fontSize = 14.sp),
                trailingIcon = {
                    Text(
                        text = "${inputText.length}/16",
                        color = TextPrimary,
                        fontSize = 12.sp,
                    )
                },
                singleLine = true,
                shape = RoundedCornerShape(8.dp),
                colors = TextFieldDefaults.colors(
                    focusedTextColor = TextPrimary,
                    unfocusedTextColor = TextPrimary,
                    focusedContainerColor = SurfaceBackground,
                    unfocusedContainerColor = SurfaceBackground,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                ),
            )
        }
    }
}

/**
 * Connects the stateless screen to the view model, which Koin injects by default, and to
 * system-bar insets unless the caller passes others.
 */
@Composable
fun NicknameScreen(
    popBackStack: () -> Unit,
    model: NicknameSettingViewModel = koinInject(),
    insets: WindowInsets = WindowInsets.systemBars,
) {
    // Coroutines launched in this scope are cancelled when the screen leaves composition, except
    // the one started with NonCancellable below.
    val coroutineScope = rememberCoroutineScope()
    // Read here during composition so the callback below can hand it to applyNicknameAndPop.
    val context = LocalContext.current
    // May be null when there is no keyboard controller, so the safe call below just skips hiding
    // it.
    val keyboardController = LocalSoftwareKeyboardController.current

    NicknameScreen(
        model.snackbarHostState,
        model.inputText,
        model.isLoading,
        popBackStack = popBackStack,
        onInit = {
            coroutineScope.launch { model.init() }
        },
        onValueChange = { it ->
            if (it.length in 0 until 17) {
                // Reached only when the new text has 0 to 16 characters. An edit that would make
                // 17 or more, such as a paste giving 20, is dropped whole rather than cut down,
                // and the field keeps its previous value.
                model.updateInputText(it)
            }
        },
        onComplete = {
            keyboardController?.hide()
            // Not cancelled when the screen leaves composition
            coroutineScope.launch(NonCancellable) {
                // A failure keeps the user on this screen. Only a successful update navigates back.
                model.applyNicknameAndPop(popBackStack, context)
            }
        },
        windowInsets = insets
    )
}

/**
 * Renders the stateless screen once for each inset set from InsetTypePreviewProvider. Because the
 * text is empty, the preview always shows Complete as disabled.
 */
@ScreenPreview
@Composable
private fun NicknameSettingScreenPreview(
    @PreviewParameter(InsetTypePreviewProvider::class) insetTypes: ItemList<InsetType>,
) {
    // ScreenPreview turns the given inset types into the WindowInsets that are passed on to the
    // screen.
    ScreenPreview(insetTypes) { windowInsets ->
        NicknameScreen(
            snackbarHostState = remember { SnackbarHostState() },
            inputText = "",
            isLoading = false,
            popBackStack = {},
            onInit = {},
            onValueChange = {},
            onComplete = {},
            windowInsets = windowInsets,
        )
    }
}
