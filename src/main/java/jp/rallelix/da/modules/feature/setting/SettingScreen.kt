/*
 * Builds the settings page: a scaffold whose top bar shows the title and a back button, over a
 * scrolling column of four tappable setting rows. One ScrollState is shared: it drives the
 * column's verticalScroll and is handed to AppBar, so the bar sees the list's scroll position.
 * Each row forwards its tap to the matching caller lambda, and the screen keeps no state of its
 * own.
 */
package jp.rallelix.da.modules.feature.setting

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import jp.rallelix.da.modules.core.compose.AppBar
import jp.rallelix.da.modules.core.compose.AppBarArrowBackIconButton
import jp.rallelix.da.modules.core.resources.R

/**
 * Callers own the scroll state and all navigation; remembering the ScrollState outside keeps the
 * position across recompositions of this screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingScreen(
    scrollState: ScrollState,
    onClickBackArrow: () -> Unit,
    onClickNotification: () -> Unit,
    onClickTerms: () -> Unit,
    onClickPrivacyPolicy: () -> Unit,
    onClickLicense: () -> Unit
) {
    // The content padding is applied before fillMaxSize and background, so the background and
    // scroll area begin below the top bar.
    Scaffold(
        topBar = {
            AppBar(
                state = scrollState,
                title = stringResource(id = R.string.setting_title),
                content = { AppBarArrowBackIconButton(onClick = onClickBackArrow) }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .background(AppColors.defaultBackground())
                .verticalScroll(scrollState)
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            SettingItem(
                text = stringResource(id = R.string.setting_notification),
                onClick = onClickNotification
            )
            // The larger 16dp gap sets notifications apart from the following three rows, which
            // are split by dividers.
            Spacer(modifier = Modifier.height(16.dp))
            SettingItem(
                text = stringResource(id = R.string.setting_privacy_policy),
                onClick = onClickPrivacyPolicy
            )
            SettingDivider()
            SettingItem(
                text = stringResource(id = R.string.setting_terms),
                onClick = onClickTerms
            )
            SettingDivider()
            SettingItem(
                text = stringResource(id = R.string.setting_license),
                onClick = onClickLicense
            )
        }
    }
}
