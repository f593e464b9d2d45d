/*
 * Draws a speech-bubble outline behind arbitrary content, lays the content out inside it, and can
 * report taps that land inside the outline. Bubble builds three pieces that all depend on
 * createBubblePath: a draw modifier that fills and strokes the path before drawing the content, a
 * pointer-input modifier that rebuilds the same path to hit-test each press, and a measure policy
 * that reserves room for the arrow and stroke around the content. createBubblePath insets the full
 * bounds by the arrow height on the arrow's side. drawBubble then walks that rectangle clockwise
 * with cornerTo arcs, adds an arrowTo triangle on a side wherever its placement check passes, and
 * closes the path.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.toSize
import app.theme.AppTheme

/**
 * 吹き出し表現
 *
 * @param arrowPosition 矢印の位置
 * @param modifier 外部から加える Modifier
 * @param fillColor 背景色
 * @param strokeColor ストローク色
 * @param strokeWidth ストローク幅
 * @param cornerRadius 角の丸め度合い
 * @param arrowSize 矢印サイズ
 * @param onClick クリック時の挙動
 * @param content 中身のコンテンツ
 */
@Composable
fun Bubble(
    arrowPosition: ArrangementPlacement,
    modifier: Modifier = Modifier,
    fillColor: Color = BubbleDefaults.fillColor,
    strokeColor: Color = BubbleDefaults.strokeColor,
    strokeWidth: Dp = BubbleDefaults.strokeWidth,
    cornerRadius: Dp = BubbleDefaults.cornerRadius,
    arrowSize: DpSize = BubbleDefaults.arrowSize,
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // Read during composition because the draw and pointer lambdas cannot read composition locals;
    // the captured value also serves as a key below.
    val layoutDirection = LocalLayoutDirection.current

    val drawModifier = Modifier.drawWithContent {
        // The path is rebuilt on every draw from the current size, which is only known at draw
        // time; the draw scope itself is passed as the Density for dp conversion.
        val path = createBubblePath(
            arrowSize,
            arrowPosition,
            layoutDirection,
            cornerRadius,
            size,
            this
        )

        // Passing Color.Unspecified skips the fill, which gives an outline-only bubble.
        if (fillColor != Color.Unspecified) {
            drawPath(path, fillColor)
        }

        // Dp.Unspecified has a NaN value, so an unspecified width disables the stroke just like an
        // unspecified color does.
        if (strokeColor != Color.Unspecified && !strokeWidth.value.isNaN()) {
            drawPath(
                path,
                strokeColor,
                style = Stroke(width = strokeWidth.toPx())
            )
        }

        // Content is drawn last so it sits on top of the fill and stroke.
        drawContent()
    }

    // Without onClick no pointer handler is installed, so this layout consumes no touches.
    val tapDetectorModifier = if (onClick != null) {
        // The keys restart the gesture coroutine when the callback or any shape input changes;
        // stroke width is not needed because the hit path ignores the stroke.
        Modifier.pointerInput(onClick, arrowSize, arrowPosition, layoutDirection, cornerRadius) {
            awaitEachGesture {
                val down = awaitFirstDown()
                // The path is built per gesture from the layout size at press time, so hit-testing
                // matches the shape currently drawn.
                val path = createBubblePath(
                    arrowSize,
                    arrowPosition,
                    layoutDirection,
                    cornerRadius,
                    size.toSize(),
                    this
                )

                val tapPath = Path()
                // A 2×2 px oval around the press is intersected with the bubble path, so presses
                // in the cut-away rounded corners or beside the arrow count as outside even though
                // they are within the layout bounds.
                val tapRect = Rect(down.position, 1f)
                tapPath.addOval(tapRect)

                // タップ位置が吹き出しの外側なら無視する
                if (Path.combine(
                        PathOperation.Intersect,
                        path,
                        tapPath
                    ).isEmpty
                ) {
                    // Returning without consuming leaves the press available to other handlers.
                    return@awaitEachGesture
                }

                down.consume()

                // waitForUpOrCancellation returns null when the gesture is cancelled, for example
                // by another handler consuming it; in that case no click fires.
                val up = waitForUpOrCancellation() ?: return@awaitEachGesture
                up.consume()

                onClick()
            }
        }
    } else {
        Modifier
    }

    // Only inputs that change size or placement are keys; colors and corner radius affect drawing
    // alone.
    val measurePolicy = remember(strokeWidth, arrowSize, arrowPosition, layoutDirection) {
        MeasurePolicy { measurables, constraints ->
            val strokeWidthPx = strokeWidth.roundToPx()
            // Only the arrow's height matters for layout, since its width lies along the edge it
            // sits on.
            val arrowHeightPx = arrowSize.height.roundToPx()

            // 矢印のオフセットを決定
            val (offsetX, offsetY) = when (arrowPosition) {
                // 上向き
                is ArrangementPlacement.PlacementVerticalBase -> {
                    // A vertical placement puts the arrow above or below, so its height is added
                    // to the layout height only.
                    0 to arrowHeightPx
                }
                // 横向き
                is ArrangementPlacement.PlacementHorizontalBase -> {
                    arrowHeightPx to 0
                }
            }

            // 矢印やストロークの幅を除いたコンテント用の制約を計算
            val contentConstraints = constraints.copy(
                minWidth = (constraints.minWidth - offsetX - strokeWidthPx * 2).coerceAtLeast(0),
                minHeight = (constraints.minHeight - offsetY - strokeWidthPx * 2).coerceAtLeast(0),
                maxWidth = if (constraints.hasBoundedWidth) {
                    (constraints.maxWidth - offsetX - strokeWidthPx * 2)
                        .coerceAtLeast(0)
                } else {
                    // An unbounded maximum stays unbounded rather than being reduced.
                    constraints.maxWidth
                },
                maxHeight = if (constraints.hasBoundedHeight) {
                    (constraints.maxHeight - offsetY - strokeWidthPx * 2)
                        .coerceAtLeast(0)
                } else {
                    constraints.maxHeight
                },
            )

            // コンテントを計測し、最大のサイズを求める
            val placeables = measurables.map { it.measure(contentConstraints) }
            // Children are stacked, so the content size is the largest width and largest height
            // among them; with no children the bubble is just the arrow and stroke, then clamped
            // to the constraints.
            val contentSize = if (placeables.isNotEmpty()) {
                IntSize(
                    placeables.maxOf { it.width },
                    placeables.maxOf { it.height }
                )
            } else {
                IntSize.Zero
            }

            // contentSizeにストロークや矢印のサイズを足したものを取得
            val layoutWidth = constraints.constrainWidth(
                contentSize.width + offsetX + strokeWidthPx * 2
            )
            // Example: a top arrow 8 px high, a 1 px stroke and a 50×20 child give a 52×30 layout,
            // before clamping.
            val layoutHeight = constraints.constrainHeight(
                contentSize.height + offsetY + strokeWidthPx * 2
            )

            layout(layoutWidth, layoutHeight) {
                // Content shifts right by the arrow height only when the arrow is on the start
                // side; an end-side arrow takes the trailing space, so no shift is needed.
                val x = (if (arrowPosition.isStartAligned(layoutDirection)) {
                    arrowHeightPx
                } else {
                    0
                }) + strokeWidthPx

                // Continuing the example, the child is placed at (1, 9): the stroke plus the 8 px
                // arrow above it.
                val y = strokeWidthPx + if (arrowPosition.isTop) {
                    arrowHeightPx
                } else {
                    0
                }

                // Every child gets the same origin, so multiple children overlap.
                placeables.forEach { placeable ->
                    placeable.place(IntOffset(x, y))
                }
            }
        }
    }

    // The caller's modifier comes first, so its padding or size changes the area the bubble is
    // drawn and hit-tested in.
    Layout(
        content = content,
        modifier = modifier.then(drawModifier).then(tapDetectorModifier),
        measurePolicy = measurePolicy
    )
}

@Preview
@Composable
private fun BubbleArrowPositionPreview() {
    AppTheme {
    }
}

@Preview
@Composable
private fun BubbleSizePreview() {
    AppTheme {
    }
}

@Preview
@Composable
private fun BubbleStylePreview() {
    AppTheme {
    }
}

@Preview
@Composable
private fun BubbleCornerRadiusPreview() {
    AppTheme {
    }
}

@Preview
@Composable
private fun BubbleArrowSizePreview() {
    AppTheme {
    }
}

/**
 * 吹き出しのPathを作成する
 */
private fun createBubblePath(
    arrowSize: DpSize,
    arrowPosition: ArrangementPlacement,
    layoutDirection: LayoutDirection,
    cornerRadius: Dp,
    contentSize: Size,
    density: Density,
): Path {
    // Width is the arrow's base along the edge and height is how far it sticks out; contentSize
    // here is the whole layout size, arrow included.
    val arrowSizePx = density.run { arrowSize.toSize() }

    // 矢印のある辺だけ、矢印のサイズ分内側に寄せた矩形を本体とする
    val contentRect = Rect(
        left = if (arrowPosition.isStartAligned(layoutDirection)) {
            arrowSizePx.height // startに矢印がある場合は、矢印部分だけ左のオフセットを決める
        } else {
            0f
        },
        top = if (arrowPosition.isTop) {
            arrowSizePx.height // 上側に矢印がある場合は、矢印部分だけ上のオフセットを決める
        } else {
            0f
        },
        right = contentSize.width -
                if (arrowPosition.isEndAligned(layoutDirection)) {
                    arrowSizePx.height // endに矢印がある場合は、矢印部分だけ右のオフセットを決める
                } else {
                    0f
                },
        bottom = contentSize.height -
                if (arrowPosition.isReversed) {
                    arrowSizePx.height // 下側に矢印がある場合は、矢印部分だけ下のオフセットを決める
                } else {
                    0f
                },
    )

    return Path().apply {
        drawBubble(
            contentRect,
            arrowPosition,
            with(density) { cornerRadius.toPx() },
            arrowSizePx,
            density,
            layoutDirection
        )
    }
}

/**
 * Example of the clamp: a 20 px radius on a 100×30 rectangle becomes min(20, 50, 15) = 15 px, so
 * the short sides become full semicircles instead of overlapping arcs.
 */
private fun Path.drawBubble(
    contentRect: Rect,
    arrowPosition: ArrangementPlacement,
    cornerRadius: Float,
    arrowSize: Size,
    density: Density,
    layoutDirection: LayoutDirection,
) {
    // 角丸の半径が矩形の幅・高さの半分を超えないようにする
    val r = cornerRadius
        .coerceAtMost(contentRect.width / 2)
        .coerceAtMost(contentRect.height / 2)

    // 左上の角
    cornerTo(contentRect, r, Corner.TopLeft)

    // 上側に矢印がある場合は上の矢印
    if (arrowPosition.isTop) {
        // Each arrow must be emitted between the two corners of its side so the outline stays one
        // continuous clockwise loop.
        arrowTo(contentRect, arrowPosition, arrowSize, density, layoutDirection)
    }

    // 右上の角
    cornerTo(contentRect, r, Corner.TopRight)

    // 右側に矢印がある場合は右の矢印
    if (arrowPosition.isEndAligned(layoutDirection)) {
        arrowTo(contentRect, arrowPosition, arrowSize, density, layoutDirection)
    }

    // 右下の角
    cornerTo(contentRect, r, Corner.BottomRight)

    // 下側に矢印がある場合は下の矢印
    if (arrowPosition.isReversed) {
        arrowTo(contentRect, arrowPosition, arrowSize, density, layoutDirection)
    }

    // 左下の角
    cornerTo(contentRect, r, Corner.BottomLeft)

    // 左側に矢印がある場合は左の矢印
    if (arrowPosition.isStartAligned(layoutDirection)) {
        arrowTo(contentRect, arrowPosition, arrowSize, density, layoutDirection)
    }

    // 描画パスを閉じる
    close()
}

/**
 * Each branch emits base point, tip, base point in the same clockwise direction as the surrounding
 * traversal; the line from the previous corner to the first base point forms part of the straight
 * edge.
 */
private fun Path.arrowTo(
    contentRect: Rect,
    position: ArrangementPlacement,
    size: Size,
    density: Density,
    layoutDirection: LayoutDirection,
) {
    if (position is ArrangementPlacement.PlacementHorizontalBase && position.isStartAligned(layoutDirection)) {
        val x = contentRect.left
        // The arrangement's result is used as the midpoint of the arrow's base along the edge,
        // which spans half the arrow width on each side.
        val y = position.arrangement.arrange(contentRect.height, size.width, density)

        lineTo(
            x, // 左辺上の下側の点
            y + size.width / 2f
        )
        // The tip lies at x = 0, because createBubblePath inset the left edge by exactly the arrow
        // height.
        lineTo(
            x - size.height, // 矢印の先端
            y
        )
        lineTo(
            x, // 左辺上の上側の点
            y - size.width / 2f
        )
    } else if (position is ArrangementPlacement.PlacementVerticalBase && position.isTop) {
        val x = position.arrangement.arrange(contentRect.width, size.width, density, layoutDirection)
        val y = contentRect.top

        lineTo(
            x - size.width / 2f, // 上辺上の左側の点
            y,
        )
        // Likewise the tip reaches y = 0, since the top edge was inset by the arrow height.
        lineTo(
            x, // 矢印の先端
            y - size.height,
        )
        lineTo(
            x + size.width / 2f, // 上辺上の右側の点
            y,
        )
    } else if (position is ArrangementPlacement.PlacementHorizontalBase && position.isEndAligned(layoutDirection)) {
        val x = contentRect.right
        val y = position.arrangement.arrange(contentRect.height, size.width, density)

        lineTo(
            x, // 右辺上の上側の点
            y - size.width / 2f
        )
        // The tip reaches the full layout width, undoing the inset of the right edge.
        lineTo(
            x + size.height, // 矢印の先端
            y,
        )
        lineTo(
            x, // 右辺上の下側の点
            y + size.width / 2f,
        )
    } else if (position is ArrangementPlacement.PlacementVerticalBase && position.isReversed) {
        val x = position.arrangement.arrange(contentRect.width, size.width, density, layoutDirection)
        val y = contentRect.bottom

        lineTo(
            x + size.width / 2f, // 下辺上の右側の点
            y,
        )
        // The tip reaches the full layout height, undoing the inset of the bottom edge.
        lineTo(
            x, // 矢印の先端
            y + size.height,
        )
        lineTo(
            x - size.width / 2f, // 下辺上の左側の点
            y,
        )
    }
}

/**
 * 指定した角に円弧を描く
 */
private fun Path.cornerTo(
    contentRect: Rect,
    radius: Float,
    position: Corner,
) {
    // 角の円弧を描くための、半径 radius の円に外接する正方形
    val rect = Rect(
        center = Offset(
            x = if (position.isLeft) {
                // The arc's circle is centered one radius in from both edges meeting at the
                // corner, so it touches both sides.
                contentRect.left + radius
            } else { // Right
                contentRect.right - radius
            },
            y = if (position.isTop) {
                contentRect.top + radius
            } else {
                contentRect.bottom - radius
            },
        ),
        radius = radius,
    )

    // Compose measures angles clockwise from the positive x axis, with y pointing down; for
    // example, TopLeft starts at -180 (the left edge) and sweeps 90 to -90 (the top edge).
    val angle = when (position) {
        Corner.TopLeft -> -180f
        Corner.TopRight -> -90f
        Corner.BottomRight -> 0f
        Corner.BottomLeft -> 90f
    }
    // With forceMoveTo false, each arc is joined to the current point by a straight line, and
    // those lines are the bubble's straight edges.
    arcTo(rect, angle, 90f, false)
}
