/*
 * Shows a tutorial overlay that dims the viewer and cuts a circular spot over the favorite button,
 * with a message bubble above it. The center and radius from FavoriteButtonLayout drive the hole
 * drawing, the tap hit-test and the bubble placement. Tapping inside the spot or on the bubble's
 * close button hides the overlay and then calls the callback that asks for the guide-finish
 * dialog.
 */
package jp.rallelix.da.modules.feature.comic.viewer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.rallelix.da.modules.core.compose.ArrangementPlacement
import jp.rallelix.da.modules.core.compose.Bubble
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.comic.viewer.page.FavoriteButtonLayout
import kotlinx.coroutines.delay
import app.theme.AppColors

@Composable
internal fun ViewerTutorialSpot(
    favoriteButtonLayout: FavoriteButtonLayout,
    onRequestShowGuideFinishDialog: () -> Unit,
) {
    val spotRadius = favoriteButtonLayout.radius
    val spotCenter = favoriteButtonLayout.center
    // Starts false so that AnimatedVisibility plays its enter transition, including the shrinking
    // radius, when the delayed effect flips it to true.
    var showTutorialSpot: Boolean by remember { mutableStateOf(false) }

    // Both close paths share this step: the overlay is hidden first and only then is the caller
    // notified.
    fun closeSpot() {
        showTutorialSpot = false
        onRequestShowGuideFinishDialog()
    }

    // Keyed on Unit, so it runs once each time this composable enters composition and shows the
    // spot 800 ms later.
    LaunchedEffect(Unit) {
        delay(800)
        showTutorialSpot = true
    }
    AnimatedVisibility(
        visible = showTutorialSpot,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // The spot starts at twice its size and shrinks onto the button while becoming visible
        val animatedRadius by transition.animateFloat(label = "animatedRadius") { state ->
            if (state == EnterExitState.Visible) spotRadius else spotRadius * 2F
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                // Offscreen compositing lets the cleared circle cut through the dimmed layer
                .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
                .drawBehind {
                    // The dimmed layer is drawn first, and the cleared circle then erases its
                    // pixels so the button below shows through.
                    drawRect(Color.Black.copy(alpha = 0.8F))
                    drawCircle(Color.Transparent, animatedRadius, spotCenter, blendMode = BlendMode.Clear)
                }
                .pointerInput(Unit) {
                    // The hit-test uses the fixed spotRadius, not animatedRadius. With the center
                    // at (100, 200) and a radius of 40, a tap at (130, 230) lies about 42.4 away
                    // and is ignored.
                    detectTapGestures { offset ->
                        if ((offset - spotCenter).getDistance() <= spotRadius) {
                            closeSpot()
                        }
                    }
                },
        ) {
            // Drawn inside the full-size Box, so SpotBubble receives the overlay's whole area as
            // its constraints.
            SpotBubble(
                spotCenter = spotCenter,
                spotRadius = spotRadius,
                onCloseClick = { closeSpot() },
            )
        }
    }
}

@Composable
private fun SpotBubble(
    spotCenter: Offset,
    spotRadius: Float,
    onCloseClick: () -> Unit,
) {
    // A custom Layout places its two children in absolute overlay coordinates derived from the
    // spot. Child 0 is the bubble and child 1 is the close button.
    Layout(
        content = {
            Bubble(
                arrowPosition = ArrangementPlacement.bottom,
                onClick = {},
                content = {
                    Text(text = stringResource(R.string.viewer_tutorial_spot_message))
                },
            )
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape)
                    .background(Color.White)
                    .clickable { onCloseClick() }
                    .padding(8.dp),
            ) {
                Image(painter = painterResource(R.drawable.ic_close), contentDescription = null)
            }
        },
    ) { measurable, constraints ->
        val bubble = measurable[0].measure(constraints)
        // This gap is converted to pixels because every placement here is computed in pixels.
        val space = 8.dp.toPx()
        val close = measurable[1].measure(constraints)
        // The layout takes the full constraint size so that spotCenter coordinates map directly
        // onto placement positions.
        layout(constraints.maxWidth, constraints.maxHeight) {
            // The bubble sits above the spot, the close button on its top right corner
            val bubbleY = (spotCenter.y - spotRadius - bubble.height - space).toInt()
            // This centers the bubble over the spot. With a center of (300, 500), a radius of 40,
            // a bubble of 200×100 and a gap of 8, the bubble goes at x 200 and y 352.
            bubble.place((spotCenter.x - bubble.width / 2).toInt(), bubbleY)
            // The close button is centered on the bubble's right edge horizontally and on its top
            // edge vertically.
            close.place(
                (spotCenter.x + bubble.width / 2 - close.width / 2).toInt(),
                bubbleY - close.height / 2,
            )
        }
    }
}
