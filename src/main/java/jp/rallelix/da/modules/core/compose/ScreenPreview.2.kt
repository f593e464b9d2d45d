/*
 * Builds a device-like preview frame for Compose screens, in which simulated system bars are drawn
 * as scrims over the screen content. ScreenPreview wraps everything in the app theme, measures the
 * combined insets of all requested inset types, hands that total to the content lambda, and then
 * stacks each type's own Preview on top. The four edge scrim functions turn a pixel inset on one
 * side into a dp size and hand it to one of two shared layouts, a column for left and right bars
 * and a row for top and bottom bars. Orientation and size-class helpers read the current
 * configuration for preview decisions.
 */
package jp.rallelix.da.modules.core.compose

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import app.theme.AppTheme
import kotlinx.collections.immutable.ImmutableCollection

@Composable
internal fun ScreenPreview(insetTypes: ImmutableCollection<InsetType>, content: @Composable (WindowInsets) -> Unit) {
  AppTheme.wrapContent {
    Box {
      // The full collection is passed as otherInsets, and the extension removes each type from it
      // in turn, so every type sees only its siblings.
      content(insetTypes.getWindowInsets(insetTypes))
      // Box stacks its children in order, so each type's Preview is drawn over the content and
      // over the previews before it, receiving every other type as context.
      insetTypes.forEach { type ->
        with(type) { Preview(insetTypes.filter { it != type }) }
      }
    }
  }
}

/**
 * Each type computes its insets given the other types, then all results are unioned starting from
 * zero insets, so an empty collection yields zero on every side. Union keeps the larger value per
 * side, so, for example, a 24 px top and a 32 px top give 32 px rather than 56 px.
 */
@Composable
fun Collection<InsetType>.getWindowInsets(otherInsets: Collection<InsetType>): WindowInsets =
  map { it.getWindowInsets(otherInsets.filter { otherInset -> otherInset != it }) }
    .fold(WindowInsets(0, 0, 0, 0)) { acc, windowInsets -> acc.union(windowInsets) }

@Composable
private fun getScreenOrientation(): Int {
  return LocalConfiguration.current.orientation
}

@Composable
internal fun isLandscape(): Boolean {
  return getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE
}

@Composable
internal fun isPhone(): Boolean {
  // Size classes compare by their thresholds, so both Compact and Medium heights count as a phone
  // and only Expanded does not.
  return getWindowSizeClassForPreview().heightSizeClass < WindowHeightSizeClass.Expanded
}

/**
 * Lays out a bar of fixed width that spans the full height and is pinned left or right by
 * alignment.
 */
@Composable
private fun HorizontalWindowInsetsScrim(
  width: Dp,
  alignment: Alignment.Horizontal,
  scrimColor: Color,
  scrimCutoutInsets: WindowInsets,
  contentWindowInsets: WindowInsets,
  contentColor: Color,
  content: @Composable ColumnScope.() -> Unit,
) {
  Column(
    modifier = Modifier.fillMaxSize(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    Box(modifier = Modifier
      .align(alignment)
      .width(width), contentAlignment = Alignment.TopStart) {
      // The scrim box and the content column both fill the bar, and the column is drawn second so
      // it sits above the scrim. The cutout insets trim the scrim's top and bottom, while the
      // content insets keep the centred content out of those areas.
      CompositionLocalProvider(LocalContentColor provides contentColor) {
        Box(
          modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(scrimCutoutInsets.only(WindowInsetsSides.Vertical))
            .background(scrimColor),
        )
        Column(
          modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(contentWindowInsets.only(WindowInsetsSides.Vertical)),
          verticalArrangement = Arrangement.Center,
          horizontalAlignment = Alignment.CenterHorizontally,
          content = content,
        )
      }
    }
  }
}

/**
 * Mirrors the horizontal version with its axes swapped: a bar of fixed height spanning the full
 * width, pinned top or bottom, with the scrim and content padded only on their left and right
 * sides.
 */
@Composable
private fun VerticalWindowInsetsScrim(
  height: Dp,
  alignment: Alignment.Vertical,
  scrimColor: Color,
  scrimCutoutInsets: WindowInsets,
  contentWindowInsets: WindowInsets,
  contentColor: Color,
  content: @Composable RowScope.() -> Unit,
) {
  Row(
    modifier = Modifier.fillMaxSize(),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
  ) {
    Box(modifier = Modifier
      .align(alignment)
      .height(height), contentAlignment = Alignment.TopStart) {
      CompositionLocalProvider(LocalContentColor provides contentColor) {
        Box(
          modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(scrimCutoutInsets.only(WindowInsetsSides.Horizontal))
            .background(scrimColor),
        )
        Row(
          modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(contentWindowInsets.only(WindowInsetsSides.Horizontal)),
          horizontalArrangement = Arrangement.Center,
          verticalAlignment = Alignment.CenterVertically,
          content = content,
        )
      }
    }
  }
}

@Composable
internal fun TopWindowInsetsScrim(
  insets: WindowInsets,
  scrimColor: Color,
  scrimCutoutInsets: WindowInsets,
  contentWindowInsets: WindowInsets,
  contentColor: Color,
  content: @Composable RowScope.() -> Unit,
) {
  // The top inset is in pixels and is converted with the current density, so 96 px at density 2.0
  // gives a 48.dp bar.
  VerticalWindowInsetsScrim(height = with(LocalDensity.current) { insets.getTop(this).toDp() },
    alignment = Alignment.Top,
    scrimColor = scrimColor,
    scrimCutoutInsets = scrimCutoutInsets,
    contentWindowInsets = contentWindowInsets,
    contentColor = contentColor,
    content = content)
}

@Composable
internal fun RightWindowInsetsScrim(
  insets: WindowInsets,
  scrimColor: Color,
  scrimCutoutInsets: WindowInsets,
  contentWindowInsets: WindowInsets,
  contentColor: Color,
  content: @Composable ColumnScope.() -> Unit,
) {
  // AbsoluteAlignment ignores layout direction, so the bar stays on the physical right even in
  // right-to-left layouts. getRight also takes the current direction so the inset is read for that
  // same physical side.
  HorizontalWindowInsetsScrim(width = with(LocalDensity.current) { insets.getRight(this, LocalLayoutDirection.current).toDp() },
    alignment = AbsoluteAlignment.Right,
    scrimColor = scrimColor,
    scrimCutoutInsets = scrimCutoutInsets,
    contentWindowInsets = contentWindowInsets,
    contentColor = contentColor,
    content = content)
}

@Composable
internal fun LeftWindowInsetsScrim(
  insets: WindowInsets,
  scrimColor: Color,
  scrimCutoutInsets: WindowInsets,
  contentWindowInsets: WindowInsets,
  contentColor: Color,
  content: @Composable ColumnScope.() -> Unit,
) {
  // This is the physical-left counterpart of the right scrim, built the same way with
  // AbsoluteAlignment.Left.
  HorizontalWindowInsetsScrim(width = with(LocalDensity.current) { insets.getLeft(this, LocalLayoutDirection.current).toDp() },
    alignment = AbsoluteAlignment.Left,
    scrimColor = scrimColor,
    scrimCutoutInsets = scrimCutoutInsets,
    contentWindowInsets = contentWindowInsets,
    contentColor = contentColor,
    content = content)
}

@Composable
internal fun BottomWindowInsetsScrim(
  insets: WindowInsets,
  scrimColor: Color,
  scrimCutoutInsets: WindowInsets,
  contentWindowInsets: WindowInsets,
  contentColor: Color,
  content: @Composable RowScope.() -> Unit,
) {
  VerticalWindowInsetsScrim(height = with(LocalDensity.current) { insets.getBottom(this).toDp() },
    alignment = Alignment.Bottom,
    scrimColor = scrimColor,
    scrimCutoutInsets = scrimCutoutInsets,
    contentWindowInsets = contentWindowInsets,
    contentColor = contentColor,
    content = content)
}

/**
 * The viewport size is set to the dp values, so path coordinates map one to one onto dp. For
 * example, 24.dp by 24.dp gives a 24 by 24 viewport.
 */
private fun imageVector(width: Dp, height: Dp, buildBlock: ImageVector.Builder.() -> Unit): ImageVector {
  return with(ImageVector.Builder(defaultWidth = width, defaultHeight = height, viewportWidth = width.value, viewportHeight = height.value)) {
    buildBlock()
    build()
  }
}
