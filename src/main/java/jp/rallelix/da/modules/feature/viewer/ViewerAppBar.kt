/*
 * Renders the viewer's top app bar by passing the episode title, a back button and an optional
 * share action into the shared AppBar, with colors taken from ColorTheme. A share tap first tracks
 * an AdEvents.ShareEpisode event and then calls the caller's share callback, while a back tap goes
 * straight to the caller.
 */
package jp.rallelix.da.modules.feature.viewer

import analytics.AdEvents
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import theme.ColorTheme

import jp.rallelix.da.modules.core.compose.AppBar
import jp.rallelix.da.modules.core.compose.AppBarArrowBackIconButton
import jp.rallelix.da.modules.core.compose.AppBarIconButton

/**
 * state may be null and is handed to AppBar unchanged, and the comic and episode values serve only
 * the title and share tracking.
 */
@Composable
fun ViewerAppBar(
    state: ScrollState?,
    showShareButton: Boolean,
    comicId: String?,
    comicTitle: String?,
    episodeId: String?,
    episodeTitle: String?,
    windowInsets: WindowInsets,
    onNavigationButtonClick: () -> Unit,
    onShareButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A null episodeTitle shows an empty title, and the bar is still drawn.
    AppBar(
        state = state,
        title = episodeTitle ?: "",
        modifier = modifier,
        navigationButton = {
            AppBarArrowBackIconButton(
                onClick = onNavigationButtonClick
            )
        },
        actions = {
            if (showShareButton) {
                // The click lambda is remembered and keyed on every value it captures, so it is
                // rebuilt whenever an ID, title or callback changes. The button is left out
                // entirely when showShareButton is false.
                AppBarIconButton(
                    imageVector = ImageVector.vectorResource(ViewerIcons.share),
                    onClick = remember(comicId, comicTitle, episodeId, episodeTitle, onShareButtonClick) {
                        {
                            // The share event is only tracked when all comic and episode details are known.
                            if (comicId != null && comicTitle != null && episodeId != null && episodeTitle != null) {
                                // The comic values fill the eventAbout fields and the episode
                                // values fill the eventAboutItem fields.
                                AdEvents.ShareEpisode(
                                    eventAboutId = comicId,
                                    eventAboutName = comicTitle,
                                    eventAboutItemId = episodeId,
                                    eventAboutItemName = episodeTitle
                                ).track()
                            }
                            // This call runs even when tracking is skipped, so the share action
                            // does not depend on the details being known.
                            onShareButtonClick()
                        }
                    }
                )
            }
        },
        windowInsets = windowInsets,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = ColorTheme.appBarBackground(),
            navigationIconContentColor = ColorTheme.appBarContent(),
            titleContentColor = ColorTheme.appBarTitle(),
            actionIconContentColor = ColorTheme.appBarContent(),
        ),
    )
}
