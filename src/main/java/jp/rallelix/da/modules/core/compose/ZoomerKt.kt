/*
 * Builds a zoomable container that can also be scrolled in two dimensions, with previews that
 * exercise it. Zoomer clips its box, attaches a two-finger gesture detector and wraps the content
 * in Scroller2D, which uses the state's scrollState. Inside, a custom measure policy measures the
 * children without limits, sends their largest size and the padding back to ZoomerState, and lays
 * them out scaled by the state's scale factor. The gesture path runs through awaitTwoDowns, then
 * the touch-slop loop, then a coroutine per step calling zoomGestureUpdate on the latest
 * ZoomerState; rememberZoomerState creates that state and keeps it across recreation.
 */
package jp.rallelix.da.modules.core.compose

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.mapSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.changedToDown
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kotlin.math.abs
import app.theme.AppTheme.wrapContent

/**
 * Puts a 150×80 dp box, wider than the 100 dp zoomer, into a zoomer with default state.
 */
@Preview
@Composable
private fun ZoomerPreview() {
    wrapContent {
        Zoomer(
            zoomerState = rememberZoomerState(),
            modifier = Modifier.size(100.dp),
            contents = {
                Box(
                    modifier = Modifier
                        .width(150.dp)
                        .height(80.dp)
                        .background(Color.Blue),
                    content = {},
                )
            },
        )
    }
}

/**
 * Draws one row per alignment and one column per initial scale, all under the layout direction
 * supplied by the parameter provider, so placement and scale origin can be compared side by side.
 */
@Preview
@Composable
private fun ZoomerAlignmentPreview(
    @PreviewParameter(LayoutDirectionPreviewParameterProvider::class)
    layoutDirection: LayoutDirection,
) {
    wrapContent {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            listOf(
                Alignment.Center,
                Alignment.TopStart,
                Alignment.CenterStart,
                Alignment.BottomEnd,
            ).forEach { alignment ->
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each scale lies within the 0.5–3.0 range passed to rememberZoomerState
                    // below, and 0.5f sits exactly on the minimum.
                    listOf(1f, 1.5f, 0.5f).forEach { scale ->
                        CompositionLocalProvider(
                            value = LocalLayoutDirection provides layoutDirection,
                        ) {
                            Zoomer(
                                zoomerState = rememberZoomerState(
                                    minScale = 0.5f,
                                    maxScale = 3.0f,
                                    initialScale = scale,
                                ),
                                modifier = Modifier
                                    .padding(16.dp)
                                    .size(100.dp)
                                    .background(Color.Black),
                                contentAlignment = alignment,
                                contents = {
                                    Text(text = "Zoomer", color = Color.White)
                                },
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The 200 dp box is larger than the 100 dp zoomer on both axes, so the layout size gets clamped
 * while the content keeps its full size.
 */
@Preview
@Composable
private fun LargerContentPreview() {
    wrapContent {
        Zoomer(
            zoomerState = rememberZoomerState(),
            modifier = Modifier.size(100.dp),
            contents = {
                Box(
                    modifier = Modifier
                        .width(200.dp)
                        .height(200.dp)
                        .background(Color.Blue),
                    content = {},
                )
            },
        )
    }
}

/**
 * No size is set on the zoomer, so its size follows the content, limited by the incoming
 * constraints. The child is measured with unbounded constraints, so this shows how a fractional
 * width behaves there.
 */
@Preview
@Composable
private fun WrapContentSizePreview() {
    wrapContent {
        Zoomer(
            zoomerState = rememberZoomerState(),
            modifier = Modifier,
            contents = {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .height(80.dp)
                        .background(Color.Blue),
                    content = {},
                )
            },
        )
    }
}

/**
 * Puts the same 200×80 dp box into two 100 dp zoomers to compare ContentScale.Fit with
 * ContentScale.FillBounds.
 */
@Preview
@Composable
private fun ZoomerContentScalePreview() {
    wrapContent {
        Text(text = "content scale is fit")

        Zoomer(
            zoomerState = rememberZoomerState(contentScale = ContentScale.Fit),
            modifier = Modifier.size(100.dp),
            contents = {
                Box(
                    modifier = Modifier
                        .width(200.dp)
                        .height(80.dp)
                        .background(Color.Blue),
                    content = {},
                )
            },
        )

        Text(text = "content scale is fill")

        Zoomer(
            zoomerState = rememberZoomerState(contentScale = ContentScale.FillBounds),
            modifier = Modifier.size(100.dp),
            contents = {
                Box(
                    modifier = Modifier
                        .width(200.dp)
                        .height(80.dp)
                        .background(Color.Blue),
                    content = {},
                )
            },
        )
    }
}

/**
 * Zoomer
 *
 * Lays out [contents] scaled by [zoomerState], scrollable in two dimensions and zoomable
 * with a two-finger gesture.
 *
 * @param zoomerState [ZoomerState] state of the zoomComponent
 * @param modifier to apply for the [Zoomer] node
 * @param contents content to be zoomed
 *
 */
@Composable
fun Zoomer(
    zoomerState: ZoomerState,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    contentAlignment: Alignment = Alignment.Center,
    behavior: FlingBehavior? = null,
    contents: @Composable () -> Unit,
) {
    // The clip keeps scaled content from drawing outside the box and comes before the gesture
    // modifier in the chain. propagateMinConstraints passes the box's minimum size on to
    // Scroller2D.
    BoxWithConstraints(
        modifier = modifier
            .clipToBounds()
            .detectZoomGesture(zoomerState),
        contentAlignment = contentAlignment,
        propagateMinConstraints = true,
    ) {
        // Keeps the box's own constraints under a local name, so onMeasured clamps against the
        // outer box rather than against the constraints the inner Layout receives.
        val constraints = constraints

        // On every measure pass, onMeasured updates the content size, then the zoomer size, then
        // the padding. The zoomer size is the unscaled content size clamped to the box: 300×160 px
        // content in a box fixed at 200×200 px gives a zoomer size of 200×200.
        Scroller2D(
            state = zoomerState.scrollState,
            modifier = Modifier.padding(contentPadding),
            contentAlignment = contentAlignment,
            behavior = behavior,
            contents = {
                rememberScaledContentMeasurePolicy(
                    zoomerState = zoomerState,
                    contentPadding = contentPadding,
                    contentAlignment = contentAlignment,
                    onMeasured = { contentSize, left, top, right, bottom ->
                        val zoomerSize = IntSize(
                            width = contentSize.width
                                .coerceIn(constraints.minWidth, constraints.maxWidth),
                            height = contentSize.height
                                .coerceIn(constraints.minHeight, constraints.maxHeight),
                        )
                        zoomerState.updateContentSize(size = contentSize)
                        zoomerState.updateZoomerSize(zoomerSize = zoomerSize)
                        zoomerState.updatePaddingValues(
                            leftPadding = left,
                            topPadding = top,
                            rightPadding = right,
                            bottomPadding = bottom,
                        )
                    },
                ).let { measurePolicy ->
                    Layout(
                        content = contents,
                        modifier = Modifier,
                        measurePolicy = measurePolicy,
                    )
                }
            },
        )
    }
}

/**
 * The lint suppression is needed because awaitTwoDowns and the loop below both call
 * awaitPointerEvent within one awaitEachGesture block.
 */
@SuppressLint("MultipleAwaitPointerEventScopes")
internal suspend fun PointerInputScope.detectZoomGesture(
    onGesture: (centroid: Offset, pan: Offset, zoom: Float) -> Unit,
) {
    // Each gesture first waits for a second finger, so a one-finger drag never reaches the zoom
    // logic here.
    awaitEachGesture {
        awaitTwoDowns()
        // zoom and pan add up only until touch slop is passed; after that only the per-event
        // changes are reported.
        var zoom = 1f
        var pan = Offset.Zero
        var pastTouchSlop = false
        val touchSlop = viewConfiguration.touchSlop

        do {
            // The Initial pass lets this detector see each event before the content and Scroller2D
            // handle it.
            val event = awaitPointerEvent(PointerEventPass.Initial)
            // A change already consumed by another handler ends this gesture.
            if (event.changes.any(PointerInputChange::isConsumed)) {
                break
            }
            // The gesture ends once no finger is left pressed.
            if (event.changes.none(PointerInputChange::pressed)) {
                break
            }

            // With one finger left, the centroid size is zero and calculateZoom gives 1f, so only
            // panning goes on.
            val zoomChange = event.calculateZoom()
            val panChange = event.calculatePan()

            if (!pastTouchSlop) {
                zoom *= zoomChange
                pan += panChange

                val centroidSize = event.calculateCentroidSize(useCurrent = false)
                // Zoom turns into distance by scaling with the finger spread: a total zoom of 1.1
                // with a 100 px centroid size counts as 10 px of motion.
                val zoomMotion = abs(1 - zoom) * centroidSize
                val panMotion = pan.getDistance()

                // Either motion past the slop starts the gesture; once set, the flag is never
                // cleared within this gesture.
                if (zoomMotion > touchSlop || panMotion > touchSlop) {
                    pastTouchSlop = true
                }
            }

            if (pastTouchSlop) {
                // Events with no zoom and no pan are skipped, so no coroutine is launched for
                // them.
                if (zoomChange != 1f || panChange != Offset.Zero) {
                    // useCurrent = false takes the centroid from the previous positions, the point
                    // the zoom step starts from.
                    val centroid = event.calculateCentroid(useCurrent = false)
                    onGesture(centroid, panChange, zoomChange)
                }
                // Moved changes are consumed so that later handlers, which see the event after
                // this Initial pass, find them already used.
                event.changes.forEach {
                    if (it.positionChanged()) {
                        it.consume()
                    }
                }
            }
        } while (event.changes.any(PointerInputChange::pressed))
    }
}

/**
 * Returns once a second pointer goes down while the first one is still pressed.
 */
private suspend fun AwaitPointerEventScope.awaitTwoDowns() {
    // Holds the id of the first finger down, or null when no finger is being tracked.
    var pointerId: PointerId? = null

    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Initial)
        for (change in event.changes) {
            // If the tracked finger lifts, tracking restarts, so a later down becomes the new
            // first finger instead of counting as the second.
            if (change.changedToUp() && pointerId == change.id) {
                pointerId = null
            }
            // Downs are read in change order: finger A down, then finger B down while A is held,
            // returns. A lifting before B goes down only resets. Nothing is consumed here.
            if (change.changedToDown()) {
                if (pointerId == null) {
                    pointerId = change.id
                } else {
                    return
                }
            }
        }
    }
}

/**
 * composed gives each use its own coroutine scope. pointerInput(Unit) never restarts its block, so
 * the detector reads zoomerState through rememberUpdatedState to reach the latest instance.
 */
@Stable
private fun Modifier.detectZoomGesture(
    zoomerState: ZoomerState,
) = composed {
    val scope = rememberCoroutineScope()
    val zoomerStateUpdated = rememberUpdatedState(newValue = zoomerState)
    pointerInput(Unit) {
        // onGesture is not a suspend function, so each step is launched as its own coroutine to
        // call the suspending zoomGestureUpdate.
        detectZoomGesture { centroid, pan, zoom ->
            scope.launch {
                zoomGestureUpdate(
                    zoom = zoom,
                    centroid = centroid,
                    pan = pan,
                    state = zoomerStateUpdated,
                )
            }
        }
    }
}

/**
 * One step of the two-finger gesture: scales the content by [zoom] around [centroid], then moves it
 * with the fingers by [pan].
 */
private suspend fun zoomGestureUpdate(
    zoom: Float,
    centroid: Offset,
    pan: Offset,
    state: State<ZoomerState>,
) {
    // Reads the state at the moment the step runs, not when the detector started.
    val zoomerState = state.value
    if (zoom != 1f) {
        // zoom is the change for this one event, not the total since the gesture began; the aim is
        // the centroid with a TransformOrigin(0f, 0f) origin.
        zoomerState.zoom(targetScale = zoom, aim = centroid, aimOrigin = TransformOrigin(0f, 0f))
    }
    if (pan != Offset.Zero) {
        // The pan is negated before scrolling: a finger move of 10 px to the right becomes a
        // scroll of (-10, 0).
        zoomerState.scrollState.scroll(-pan)
    }
}

/**
 * The policy is rebuilt whenever any of its four keys changes, onMeasured included.
 */
@Composable
internal fun rememberScaledContentMeasurePolicy(
    zoomerState: ZoomerState,
    contentPadding: PaddingValues,
    contentAlignment: Alignment,
    onMeasured: (
        contentSize: IntSize,
        contentPaddingLeft: Float,
        contentPaddingTop: Float,
        contentPaddingRight: Float,
        contentPaddingBottom: Float,
    ) -> Unit,
) = remember(zoomerState, contentPadding, contentAlignment, onMeasured) {
    // The policy reports unscaled sizes to the state but lays out at the scaled size, and it
    // scales the placed children with a graphics layer.
    object : MeasurePolicy {
        override fun MeasureScope.measure(
            measurables: List<Measurable>,
            constraints: Constraints,
        ): MeasureResult {
            // Empty Constraints() leave both axes unbounded, so each child is measured at its
            // natural size, even when that is larger than the zoomer.
            val childConstraints = Constraints()
            val contents = measurables.map {
                it.measure(childConstraints)
            }

            // With no children the size is zero. Otherwise it is the largest width and the largest
            // height, taken separately: children of 100×40 and 60×80 give 100×80.
            val maxSize = if (contents.isEmpty()) {
                IntSize.Zero
            } else {
                var maxW = Int.MIN_VALUE
                var maxH = Int.MIN_VALUE
                contents.forEach { place ->
                    maxW = maxOf(maxW, place.width)
                    maxH = maxOf(maxH, place.height)
                }
                IntSize(maxW, maxH)
            }

            // Padding is turned into pixels here; left and right resolve against the layout
            // direction, so in RTL the start padding becomes the right value.
            onMeasured(
                maxSize,
                contentPadding.calculateLeftPadding(layoutDirection).toPx(),
                contentPadding.calculateTopPadding().toPx(),
                contentPadding.calculateRightPadding(layoutDirection).toPx(),
                contentPadding.calculateBottomPadding().toPx(),
            )

            // The scale factor is read after onMeasured has passed the new sizes to the state.
            val scaleFactor = zoomerState.getScaleFactor()
            // Scaled sizes are cut off by toInt: 101×80 at scale 1.5 gives 151×120.
            val newSize = IntSize(
                width = (maxSize.width * scaleFactor.scaleX).toInt(),
                height = (maxSize.height * scaleFactor.scaleY).toInt(),
            )

            // The scaled size is clamped to this layout's own constraints; content larger than
            // that is left to the scroller.
            val layoutSize = IntSize(
                width = newSize.width.coerceIn(constraints.minWidth, constraints.maxWidth),
                height = newSize.height.coerceIn(constraints.minHeight, constraints.maxHeight),
            )

            // Each child is placed by its unscaled size within the layout size and scaled only
            // through its layer, so its measured size stays as it was.
            return layout(layoutSize.width, layoutSize.height) {
                contents.forEach { place ->
                    place.placeWithLayer(
                        position = contentAlignment.align(
                            IntSize(place.width, place.height),
                            layoutSize,
                            layoutDirection,
                        ),
                    ) {
                        // Layer scaling changes only drawing; it does not change layout or
                        // measured size.
                        scaleX = scaleFactor.scaleX
                        scaleY = scaleFactor.scaleY
                        // Scale around the point the content is aligned to within the layout
                        if (layoutSize.width > 0 && layoutSize.height > 0) {
                            // Aligning a zero size gives the alignment point itself. Center in
                            // 200×100 gives (100, 50), so the origin is (0.5, 0.5); TopStart gives
                            // (0, 0); in RTL, CenterStart moves to the right edge, giving (1,
                            // 0.5).
                            val origin = contentAlignment.align(
                                IntSize.Zero,
                                layoutSize,
                                layoutDirection,
                            )
                            // The size check above avoids dividing by zero; when it fails, the
                            // layer keeps its default centered transform origin.
                            transformOrigin = TransformOrigin(
                                origin.x.toFloat() / layoutSize.width,
                                origin.y.toFloat() / layoutSize.height,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * rememberSaveable has no input keys here, so parameter changes after the first composition do not
 * replace the state. The saver keeps only minScale and maxScale. On restore, initialScale and
 * contentScale come from the current call, and the saved values are read back with a cast to
 * Float.
 */
@Composable
fun rememberZoomerState(
    minScale: Float = 1.0f,
    maxScale: Float = 3.0f,
    initialScale: Float = 1.0f,
    contentScale: ContentScale = ContentScale.Fit,
): ZoomerState = rememberSaveable(
    saver = mapSaver(
        save = { state ->
            mapOf(
                "minScale" to state.minScale,
                "maxScale" to state.maxScale,
            )
        },
        restore = { map ->
            ZoomerState(
                minScale = map["minScale"] as Float,
                maxScale = map["maxScale"] as Float,
                initialScale = initialScale,
                contentScale = contentScale,
            )
        },
    ),
    init = {
        ZoomerState(
            minScale = minScale,
            maxScale = maxScale,
            initialScale = initialScale,
            contentScale = contentScale,
        )
    },
)
