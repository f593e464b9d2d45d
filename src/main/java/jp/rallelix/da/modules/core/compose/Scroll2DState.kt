/*
 * Keeps a two-dimensional scroll position and clamps a raw offset into bounds derived from the
 * measured content, viewport and alignment. onMeasure stores the sizes, calcScrollableRange turns
 * them into per-axis limits, and scrollOffset exposes releasedScrollOffset coerced into those
 * limits; the edge flags read from it. Movement goes through Scroll2DRawScope for free 2D deltas
 * or through DirectableScrollScope for one-dimensional deltas along directionState, and each move
 * starts from the clamped offset. Both scroll entry points hold scrollMutex, so only one scroll
 * runs at a time, and either can lift the bounds while its block runs.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.coroutines.coroutineScope
import kotlin.ranges.coerceIn
import kotlin.math.withSign

@Stable
class Scroll2DState {

  // viewとcontentの属性
  private var releasedScrollOffset: Offset by mutableStateOf(Offset.Zero)
  /**
   * While true, every bound is infinite, so scrollOffset follows releasedScrollOffset unclamped;
   * it is set only inside a scroll block and cleared in that block's finally.
   */
  private var isReleasingEdges: Boolean by mutableStateOf(false)
  private var contentSize: IntSize by mutableStateOf(IntSize.Zero)
  private var scrollerSize: IntSize by mutableStateOf(IntSize.Zero)
  private var contentAlignment: Alignment by mutableStateOf(Alignment.Center)
  private var layoutDirection: LayoutDirection by mutableStateOf(LayoutDirection.Ltr)
  /**
   * Shared by scroll and every DirectableScrollableState.scroll, so a new scroll of equal or
   * higher priority cancels the running one, whichever entry point started it.
   */
  val scrollMutex = MutatorMutex()

  // 2Dスクロールの方向
  private var directionState: Direction by mutableStateOf(Direction.None)

  /**
   * スクロール限界距離
   */
  private val scrollableRange by derivedStateOf { calcScrollableRange() }

  /**
   * スクロール限界量 下限
   */
  private val minScrollOffsetX by derivedStateOf { if (isReleasingEdges) Float.NEGATIVE_INFINITY else scrollableRange.minX.toFloat() }
  private val minScrollOffsetY by derivedStateOf { if (isReleasingEdges) Float.NEGATIVE_INFINITY else scrollableRange.minY.toFloat() }

  /**
   * スクロール限界量 上限
   */
  private val maxScrollOffsetX by derivedStateOf { if (isReleasingEdges) Float.POSITIVE_INFINITY else scrollableRange.maxX.toFloat() }
  private val maxScrollOffsetY by derivedStateOf { if (isReleasingEdges) Float.POSITIVE_INFINITY else scrollableRange.maxY.toFloat() }

  /** このStateが与えるスクロールオフセット
   * releasedScrollOffsetがSpecifiedでない場合 Unspecifiedが値となる
   */
  val scrollOffset by derivedStateOf {
    // An unspecified raw offset is passed on as Unspecified instead of being coerced.
    if (releasedScrollOffset.isSpecified) {
      Offset(
        x = releasedScrollOffset.x.coerceIn(minScrollOffsetX, maxScrollOffsetX),
        y = releasedScrollOffset.y.coerceIn(minScrollOffsetY, maxScrollOffsetY)
      )
    } else {
      Offset.Unspecified
    }
  }
  /**
   * The tiny tolerance lets a value lying on the bound count as an edge despite float rounding;
   * while bounds are lifted the offset can pass the bound and the flag stays true.
   */
  val isLeftEdge by derivedStateOf { scrollOffset.x <= scrollableRange.minX + 0.00000001 }
  val isTopEdge by derivedStateOf { scrollOffset.y <= scrollableRange.minY + 0.00000001 }
  val isRightEdge by derivedStateOf { scrollOffset.x >= scrollableRange.maxX - 0.00000001 }
  val isBottomEdge by derivedStateOf { scrollOffset.y >= scrollableRange.maxY - 0.00000001 }

  // スクロール方向の設定
  private fun setDirection(value: Direction) {
    directionState = value
  }

  /**
   * スクロール限界距離計算
   * Alignmentのalignを用いてスクロール可能/不可能な場合の量を計算する
   */
  internal fun calcScrollableRange(contentSize: IntSize = this.contentSize) = contentAlignment.align(contentSize, scrollerSize, layoutDirection).run {
    val minX: Int
    val maxX: Int
    val minY: Int
    val maxY: Int
    // Content wider than the scroller scrolls from 0 to the overflow, e.g. content 500 in a
    // scroller of 300 gives 0..200. Narrower content gets one fixed position, -x from align: width
    // 100 centered in 300 aligns at x 100, so the range is -100..-100.
    if (contentSize.width > scrollerSize.width) {
      maxX = contentSize.width - scrollerSize.width
      minX = 0
    } else {
      maxX = -x
      minX = -x
    }
    // The vertical axis follows the same rule, using the aligned y.
    if (contentSize.height > scrollerSize.height) {
      maxY = contentSize.height - scrollerSize.height
      minY = 0
    } else {
      maxY = -y
      minY = -y
    }
    ScrollableRange(minX.toFloat(), maxX.toFloat(), minY.toFloat(), maxY.toFloat())
  }

  /**
   * Rawなスクロール命令
   */
  fun dispatchRawScroll(offset: Offset): Offset = scroll2DScope.mapOffset(offset)

  /**
   * 2Dスクロールの方向つきのscrollableStateを取得する
   */
  fun getDirectableScrollableState(direction: Direction, releaseEdges: Boolean = false): ScrollableState = if (releaseEdges)
    /**
     * Each flag comes from the sign of one direction component, and scroll lifts all four bounds
     * as soon as any flag is true.
     */
    DirectableScrollableState(
      direction = direction,
      releaseLeftEdge = horizontalOf(direction) > 0,
      releaseTopEdge = verticalOf(direction) > 0,
      releaseRightEdge = horizontalOf(direction) < 0,
      releaseBottomEdge = verticalOf(direction) < 0
    )
  else
    DirectableScrollableState(direction, false, false, false, false)

  // その時点でのスクロール方向を取得
  fun getDirection() = directionState.run {
    if (isZero(this)) null else this
  }

  // Composableから変数を取得し、計算に必要なもののみ保存
  internal fun onMeasure(
    contentSize: IntSize,
    scrollerSize: IntSize,
    contentAlignment: Alignment,
    layoutDirection: LayoutDirection
  ) {
    // Each of these is snapshot state, so scrollableRange, the bounds and scrollOffset are
    // recomputed on their next read.
    this.contentSize = contentSize
    this.scrollerSize = scrollerSize
    this.contentAlignment = contentAlignment
    this.layoutDirection = layoutDirection
  }

  // ASyncRawの束縛
  suspend fun scroll(
    priority: MutatePriority = MutatePriority.Default,
    releaseEdges: Boolean = false,
    block: suspend OffsetMapping.() -> Unit
  ) {
    coroutineScope {
      scrollMutex.mutateWith(scroll2DScope, priority) {
        // Copy the clamped offset into the raw one before lifting the bounds; otherwise an earlier
        // out-of-range raw value would suddenly show as a jump.
        if (releaseEdges) {
          releasedScrollOffset = scrollOffset
          isReleasingEdges = true
        }
        setDirection(Direction(0f))
        try {
          block(scroll2DScope)
        } finally {
          setDirection(Direction.None)
          isReleasingEdges = false
        }
      }
    }
  }


  private val scroll2DScope = Scroll2DRawScope()

  val isScrollInProgress get() = isNonZero(directionState)

  /**
   * 方向指定スクロールステート
   */
  private inner class DirectableScrollableState(
    private val direction: Direction,
    private val releaseLeftEdge: Boolean,
    private val releaseTopEdge: Boolean,
    private val releaseRightEdge: Boolean,
    private val releaseBottomEdge: Boolean
  ) : ScrollableState {

    // Reads the shared directionState, which holds this instance's direction only while its scroll
    // block runs, and does not take scrollMutex.
    override fun dispatchRawDelta(delta: Float) = directableScrollScope.scrollBy(delta)

    override val isScrollInProgress get() = this@Scroll2DState.isScrollInProgress

    override suspend fun scroll(
      scrollPriority: MutatePriority,
      block: suspend ScrollScope.() -> Unit
    ) {
      coroutineScope {
        scrollMutex.mutateWith(directableScrollScope, scrollPriority) {
          // A single isReleasingEdges flag exists, so releasing any one edge lifts every bound.
          if (releaseLeftEdge || releaseTopEdge || releaseRightEdge || releaseBottomEdge) {
            releasedScrollOffset = scrollOffset
            isReleasingEdges = true
          }
          // Puts this instance's direction into the shared state that
          // DirectableScrollScope.scrollBy reads.
          setDirection(direction)
          try {
            block(this)
          } finally {
            setDirection(Direction.None)
            isReleasingEdges = false
          }
        }
      }
    }
  }

  private val directableScrollScope = DirectableScrollScope()

  inner class DirectableScrollScope : ScrollScope {
    override fun scrollBy(pixels: Float): Float {
      val oldOffset = scrollOffset
      // The move starts from the clamped offset, so overshoot left by earlier calls never piles up
      // in the raw value.
      releasedScrollOffset = scrollOffset + Offset.directionToOffset(directionState, pixels)
      // A gap between the clamped and raw values means a bound cut the move on that axis. For
      // example, with x at 180, a max of 200 and a move adding 50 to x, the raw value is 230 and
      // the clamped value is 200, so 20 is reported.
      val didSelfScrolledX = scrollOffset.x != releasedScrollOffset.x
      val didSelfScrolledY = scrollOffset.y != releasedScrollOffset.y
      // When the directed axis hit a limit, report only the length of the real move (signed
      // like pixels). Otherwise report all pixels as used.
      return if (didSelfScrolledX && directionState.directsHorizontal()
        || didSelfScrolledY && directionState.directsVertical()
      ) (scrollOffset - oldOffset).getDistance().withSign(pixels) else pixels
    }
  }

  /**
   * Unrestricted 2D movement, used by dispatchRawScroll and by blocks passed to scroll.
   */
  inner class Scroll2DRawScope : OffsetMapping {
    override fun mapOffset(offset: Offset): Offset {
      val oldOffset = scrollOffset
      // Returns the part of offset that was really applied. With x at 150, a max of 200 and an
      // offset x of 100, the raw value becomes 250 and the clamped value 200, so 50 is returned.
      releasedScrollOffset = scrollOffset + offset
      return scrollOffset - oldOffset
    }
  }
}
