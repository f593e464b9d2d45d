/*
 * Material 3 top app bars whose shadow grows once the attached scroll container moves off its top,
 * plus icon-button helpers for the bar's slots. AppBar reads the given scroll state inside a
 * remembered derivedStateOf, animates that flag into an elevation and applies it with a shadow
 * modifier. The other composables build on AppBar or on AppBarIconButton, and the previews render
 * them inside AppTheme.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

@Composable
fun AppBar(
    state: ScrollableState?,
    title: String,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    insets: WindowInsets = TopAppBarDefaults.windowInsets,
    colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors()
) {
    // True once the content has scrolled away from its top; this raises the bar's shadow.
    val isScrolled = remember {
        // derivedStateOf recomputes when the scroll fields read below change, but readers see a
        // new value only when the Boolean flips, so scrolling does not recompose the bar on every
        // pixel.
        derivedStateOf {
            when (state) {
                is LazyListState -> {
                    // The bar counts as scrolled past the first item or partway into it: index 0
                    // with offset 0 gives false, and index 0 with offset 1 gives true.
                    state.firstVisibleItemIndex > 0 || state.firstVisibleItemScrollOffset > 0
                }

                is LazyGridState -> {
                    state.firstVisibleItemIndex > 0 || state.firstVisibleItemScrollOffset > 0
                }

                is ScrollState -> {
                    // ScrollState.value is the scroll position in pixels, so anything above 0
                    // means the content has moved off its top.
                    state.value > 0
                }

                else -> {
                    // A null state, or any other ScrollableState type, never raises the shadow;
                    // the previews rely on this by passing null.
                    false
                }
            }
        }
    }
    // Moves smoothly between 0 dp and 4 dp whenever the scrolled flag flips, rather than jumping.
    val elevation by animateDpAsState(
        targetValue = if (isScrolled.value) 4.dp else 0.dp,
        label = "elevation"
    )
    // The content slot is passed as navigationIcon, so whatever the caller puts there sits at the
    // bar's leading edge.
    TopAppBar(
        title = {
            Text(
                text = title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        modifier = modifier.shadow(elevation = elevation),
        navigationIcon = content,
        actions = actions,
        windowInsets = insets,
        colors = colors
    )
}

@Composable
fun AppBarArrowBackIconButton(
    onClick: () -> Unit,
    colors: IconButtonColors = IconButtonDefaults.iconButtonColors()
) {
    AppBarIconButton(Icons.Default.ArrowBack, onClick, colors)
}

@Composable
fun AppBarIconButton(
    imageVector: ImageVector,
    onClick: () -> Unit,
    colors: IconButtonColors = IconButtonDefaults.iconButtonColors()
) {
    IconButton(
        onClick = onClick,
        colors = colors
    ) {
        // The icon has no content description, so screen readers get no label from this button.
        Icon(imageVector = imageVector, contentDescription = null)
    }
}

@Composable
fun DialogAppBar(state: LazyListState, title: String, onClick: () -> Unit) {
    // The dialog variant puts a close icon in the leading navigation slot instead of a back arrow.
    AppBar(state, title, content = {
        AppBarIconButton(Icons.Default.Close, onClick)
    })
}

@Preview
@Composable
private fun AppBarPreview() {
    AppTheme {
        Surface {
            AppBar(state = null, "Preview")
        }
    }
}

@Preview
@Composable
private fun ActionButtonsPreview() {
    AppTheme {
        Surface {
            AppBar(state = null, "Preview", actions = {
                Icon(imageVector = Icons.Default.Favorite, contentDescription = null)
            })
        }
    }
}

@Preview
@Composable
private fun NoNavigationAppBarPreview() {
    AppTheme {
        Surface {
            AppBar(state = null, "Preview")
        }
    }
}

@Preview
@Composable
private fun DialogAppBarPreview() {
    AppTheme {
        Surface {
            // A fresh LazyListState starts at index 0 with offset 0, so this preview renders
            // without a shadow.
            DialogAppBar(LazyListState(), "Preview", {})
        }
    }
}
