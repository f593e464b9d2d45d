/*
 * Keeps zoom state for a padded viewport: from the content size, viewport size and paddings it
 * derives the zoomed area's size, a `scale` and a per-axis content scale factor. Layout calls the
 * update methods, and zoom calls change the zoomed size while moving a `Scroll2DState` so that an
 * aimed point stays in place. `scale` is held within `minScale`..`maxScale` except while
 * `animateZoomTo` lifts that bound. Content and viewport sizes should be set before zooming, since
 * until then the scale factor is zero and zooming moves nothing.
 */
package jp.rallelix.da.modules.core.compose

import androidx.annotation.Px
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.ScaleFactor
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlin.math.max

@Stable
class ZoomerState(
    @Stable val minScale: Float = 1f,
    @Stable val maxScale: Float = 3f,
    @Stable private val initialScale: Float = 1f,
    @Stable private val contentScale: ContentScale = ContentScale.Fit,
) {
    /**
     * Shared with the owner: every zoom runs inside one of its `scroll` blocks and moves it
     * through `mapOffset`.
     */
    internal val scrollState = Scroll2DState()

    private var contentSize by mutableStateOf(IntSize.Zero)
    private var zoomerSize by mutableStateOf(IntSize.Zero)
    @get:Px
    private var leftPadding by mutableStateOf(0f)
    @get:Px
    private var topPadding by mutableStateOf(0f)
    @get:Px
    private var rightPadding by mutableStateOf(0f)
    @get:Px
    private var bottomPadding by mutableStateOf(0f)

    /**
     * Viewport minus paddings, never negative; 1080 wide with 40 px on each side gives 1000.
     */
    private val paddingZoomerSize by derivedStateOf {
        val horizontal = zoomerSize.width - leftPadding - rightPadding
        val vertical = zoomerSize.height - topPadding - bottomPadding
        Size(horizontal.coerceAtLeast(0f), vertical.coerceAtLeast(0f))
    }

    /**
     * Raw zoomed size; `scaledZoomerSize` clamps it to the scale bounds unless
     * `isReleasingScaleBounds` is set.
     */
    private var releasedScaledZoomerSize by mutableStateOf(Size.Zero)
    private var isReleasingScaleBounds by mutableStateOf(false)
    private val scaledZoomerSize by derivedStateOf {
        when {
            isReleasingScaleBounds -> releasedScaledZoomerSize
            else -> coerceScalableZoomerSize(releasedScaledZoomerSize)
        }
    }
    /**
     * Ratio of zoomed size to padded size, larger axis winning; 2000x1600 over 1000x800 gives 2.
     * An axis with 0/0 is NaN and ignored, and if both are, `initialScale` is returned.
     */
    val scale by derivedStateOf {
        val x = scaledZoomerSize.width / paddingZoomerSize.width
        val y = scaledZoomerSize.height / paddingZoomerSize.height
        when {
            x.isNaN() && y.isNaN() -> initialScale
            x.isNaN() -> y
            y.isNaN() -> x
            else -> max(x, y)
        }
    }

    /**
     * Per-axis clamp to `minScale`..`maxScale` times the padded size; with 1000x800, 1 and 3,
     * width is held in 1000..3000.
     */
    private fun coerceScalableZoomerSize(size: Size): Size {
        val minSize = paddingZoomerSize * minScale
        val maxSize = paddingZoomerSize * maxScale
        val result = Size(
            size.width.coerceIn(minSize.width, maxSize.width),
            size.height.coerceIn(minSize.height, maxSize.height),
        )
        return result
    }

    /**
     * Finds the content size that the given zoomed size would produce, truncated to whole pixels,
     * and clamps the position into the scroll range `scrollState` reports for it.
     */
    private fun coerceScrollablePosition(position: Offset, size: Size): Offset {
        val scaleFactor = getScaleFactor(size)
        val scaledContentSize = contentSize.toSize().let {
            Size(
                width = it.width * scaleFactor.scaleX,
                height = it.height * scaleFactor.scaleY,
            )
        }
        val range = scrollState.calcScrollableRange(
            contentSize = IntSize(
                scaledContentSize.width.toInt(),
                scaledContentSize.height.toInt(),
            ),
        )
        return Offset(
            x = position.x.coerceIn(range.minX, range.maxX),
            y = position.y.coerceIn(range.minY, range.maxY),
        )
    }

    /**
     * Scroll delta that keeps one point fixed on screen: the point is scroll offset plus the pivot
     * of the viewport plus `aim`, and scaling it by target over current factor, minus itself,
     * gives the delta. Offset 0, pivot 0.5 of 1000, aim 0 and factor 1 to 2 give x 500 to 1000, so
     * 500. Zero or NaN factors give `Offset.Unspecified`.
     */
    private fun getAimingDistance(
        aim: Offset,
        aimOrigin: TransformOrigin,
        currentScrollOffset: Offset = scrollState.scrollOffset,
        currentScaleFactor: ScaleFactor = getScaleFactor(),
        targetScaleFactor: ScaleFactor,
    ): Offset {
        val valid = !currentScaleFactor.scaleX.isNaN() && currentScaleFactor.scaleX > 0f &&
            !currentScaleFactor.scaleY.isNaN() && currentScaleFactor.scaleY > 0f &&
            !targetScaleFactor.scaleX.isNaN() && targetScaleFactor.scaleX > 0f &&
            !targetScaleFactor.scaleY.isNaN() && targetScaleFactor.scaleY > 0f
        if (valid) {
            val position = currentScrollOffset +
                Offset(
                    x = zoomerSize.width * aimOrigin.pivotFractionX + aim.x,
                    y = zoomerSize.height * aimOrigin.pivotFractionY + aim.y,
                )
            return Offset(
                x = position.x * (targetScaleFactor.scaleX / currentScaleFactor.scaleX),
                y = position.y * (targetScaleFactor.scaleY / currentScaleFactor.scaleY),
            ) - position
        }
        return Offset.Unspecified
    }

    /**
     * Writes the clamped size back into the raw one so later changes start from a size within
     * bounds.
     */
    private fun recoerceScaledZoomerSize() {
        releasedScaledZoomerSize = scaledZoomerSize
    }

    suspend fun animateZoomTo(
        targetScale: Float,
        aim: Offset,
        aimOrigin: TransformOrigin,
    ) {
        require(!targetScale.isInfinite() && !targetScale.isNaN())
        coroutineScope {
            // Target is clamped first; targetScale 5 with maxScale 3 gives three times the padded
            // size.
            val targetSize = coerceScalableZoomerSize(paddingZoomerSize * targetScale)
            val targetScaleFactor = getScaleFactor(targetSize)
            var scrollOffset = getAimingDistance(
                aim = aim,
                aimOrigin = aimOrigin,
                targetScaleFactor = targetScaleFactor,
            )
            if (scrollOffset.isUnspecified) {
                return@coroutineScope
            }
            // Delta becomes an absolute offset, then is clamped to the range the target size
            // allows.
            scrollOffset += scrollState.scrollOffset
            scrollOffset = coerceScrollablePosition(
                position = scrollOffset,
                size = targetSize,
            )
            scrollState.scroll(releaseEdges = true) {
                coroutineScope {
                    // Scale bounds are lifted while animating; target size and offset are re-coerced every frame.
                    releasedScaledZoomerSize = scaledZoomerSize
                    isReleasingScaleBounds = true
                    try {
                        var size = targetSize
                        var offset = scrollOffset
                        // Size and position run as two parallel 0 to 1 animations and are finished
                        // only when both stop.
                        val sizeAlpha = Animatable(0f)
                        val positionAlpha = Animatable(0f)
                        launch {
                            fun minusSize(a: Size, b: Size): Size {
                                return Size(a.width - b.width, a.height - b.height)
                            }

                            fun plusSize(a: Size, b: Size): Size {
                                return Size(a.width + b.width, a.height + b.height)
                            }

                            var lastAlpha = 0f
                            sizeAlpha.animateTo(1f) {
                                // Rebuilds the start size from the current one, as current = start
                                // + (target − start) × lastAlpha, so a changed target or outside
                                // change is followed smoothly. Start 1000, target 2000, alpha 0.5
                                // gives 1500, so start = (1500 − 1000) / 0.5 = 1000 and alpha 0.75
                                // gives 1750. lastAlpha is updated after each step, so it is still
                                // below 1 in the last step.
                                val lastSize = minusSize(scaledZoomerSize, size * lastAlpha) / (1 - lastAlpha)
                                releasedScaledZoomerSize = plusSize(lastSize, minusSize(size, lastSize) * value)
                                lastAlpha = value
                            }
                        }
                        launch {
                            var lastAlpha = 0f
                            positionAlpha.animateTo(1f) {
                                val currentOffset = scrollState.scrollOffset
                                // Same rebuild for the offset; the result has the current offset
                                // taken away because `mapOffset` takes a delta.
                                val last = (currentOffset - offset * lastAlpha) / (1 - lastAlpha)
                                val newOffset = last + (offset - last) * value - currentOffset
                                mapOffset(newOffset)
                                lastAlpha = value
                            }
                        }
                        // Each frame re-clamps the shared targets that both animation blocks read,
                        // so a bound or range that changes mid-animation is taken up on the next
                        // step.
                        awaitFrame()
                        while (sizeAlpha.isRunning || positionAlpha.isRunning) {
                            size = coerceScalableZoomerSize(size)
                            offset = coerceScrollablePosition(offset, size)
                            awaitFrame()
                        }
                    } finally {
                        // Runs on cancel too, so clamping comes back and `scaledZoomerSize` drops
                        // to the bounds at once.
                        isReleasingScaleBounds = false
                    }
                }
            }
        }
    }

    private fun updateScaledZoomerSize() {
        updateScaledZoomerSize(scale)
    }

    /**
     * While the raw size is still empty it starts at `initialScale`; after that it keeps the given
     * scale on the new padded size, so scale 2 on a viewport shrinking from 1000 to 500 wide gives
     * 1000.
     */
    private fun updateScaledZoomerSize(currentScale: Float) {
        releasedScaledZoomerSize = when {
            releasedScaledZoomerSize.isEmpty() -> paddingZoomerSize * initialScale
            else -> paddingZoomerSize * currentScale
        }
    }

    /**
     * Here targetScale is a factor on the current size, e.g. 1.1 for one pinch step. The current
     * factor is read before the size is written, and the target factor comes from the clamped
     * size, so the scroll matches the zoom actually done.
     */
    internal suspend fun zoom(
        targetScale: Float,
        aim: Offset,
        aimOrigin: TransformOrigin,
    ) {
        require(!targetScale.isInfinite() && !targetScale.isNaN())
        scrollState.scroll {
            val currentScaleFactor = getScaleFactor()
            releasedScaledZoomerSize = scaledZoomerSize * targetScale
            val scrollDelta = getAimingDistance(
                aim = aim,
                aimOrigin = aimOrigin,
                currentScaleFactor = currentScaleFactor,
                targetScaleFactor = getScaleFactor(scaledZoomerSize),
            )
            if (scrollDelta.isSpecified) {
                mapOffset(scrollDelta)
            }
        }
    }

    /**
     * Divides the destination by how far it is zoomed past the padded size, lets `contentScale`
     * fit the content to that box, then multiplies back. With Fit, content 500x500, padded
     * 1000x800 and destination 2000x1600, the factor is 2, Fit gives 1.6, result 3.2.
     */
    @Stable
    internal fun getScaleFactor(dstSize: Size = scaledZoomerSize): ScaleFactor {
        val srcSize = contentSize.toSize()
        val paddingSize = paddingZoomerSize
        // Any empty size gives a zero factor, which `getAimingDistance` treats as invalid.
        if (srcSize.isEmpty() || dstSize.isEmpty() || paddingSize.isEmpty()) {
            return ScaleFactor(0f, 0f)
        }
        val fixedScaleFactor = max(
            a = dstSize.width / paddingSize.width,
            b = dstSize.height / paddingSize.height,
        )
        val scaleFactor = contentScale.computeScaleFactor(
            srcSize = srcSize,
            dstSize = dstSize / fixedScaleFactor,
        ) * fixedScaleFactor
        return when {
            scaleFactor == ScaleFactor.Unspecified -> ScaleFactor(0f, 0f)
            else -> scaleFactor
        }
    }

    internal fun updateContentSize(size: IntSize) {
        if (size == contentSize) {
            return
        }
        contentSize = size
    }

    internal fun updatePaddingValues(
        leftPadding: Float,
        topPadding: Float,
        rightPadding: Float,
        bottomPadding: Float,
    ) {
        if (leftPadding == this.leftPadding &&
            topPadding == this.topPadding &&
            rightPadding == this.rightPadding &&
            bottomPadding == this.bottomPadding
        ) {
            return
        }
        // The change in left and top padding is sent as a raw scroll before the new values are
        // stored.
        scrollState.dispatchRawScroll(Offset(leftPadding - this.leftPadding, topPadding - this.topPadding))
        this.leftPadding = leftPadding
        this.topPadding = topPadding
        this.rightPadding = rightPadding
        this.bottomPadding = bottomPadding
        // Padded size, and with it both scale bounds, have changed, so the size is clamped again.
        recoerceScaledZoomerSize()
    }

    internal fun updateZoomerSize(zoomerSize: IntSize) {
        if (zoomerSize == this.zoomerSize) {
            return
        }
        // Read before the size changes, since `scale` derives from the padded size that this
        // changes.
        val currentScale = scale
        this.zoomerSize = zoomerSize
        updateScaledZoomerSize(currentScale)
        recoerceScaledZoomerSize()
    }
}
