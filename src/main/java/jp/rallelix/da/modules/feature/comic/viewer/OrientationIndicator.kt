/*
 * Shows a scroll-direction icon that fades in when state.isShown becomes true and fades out when
 * it becomes false. The drawable is picked from state.scrollOrientation.
 */
package jp.rallelix.da.modules.feature.comic.viewer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import jp.rallelix.da.modules.feature.comic.R

@Composable
internal fun orientationIndicator(state: OrientationIndicatorState, modifier: Modifier = Modifier) {
    // The caller's modifier goes on the animated wrapper, not on the Image inside it.
    AnimatedVisibility(visible = state.isShown, modifier = modifier, enter = fadeIn(), exit = fadeOut()) {
        // No else branch is needed because Orientation has only these two values, and a null
        // contentDescription leaves the icon without an accessibility label.
        Image(painter = when (state.scrollOrientation) {
            Orientation.Horizontal -> painterResource(R.drawable.ic_scroll_horizontal)
            Orientation.Vertical -> painterResource(R.drawable.ic_scroll_vertical)
        }, contentDescription = null)
    }
}
