/*
 * Models simulated system UI regions (status bar, camera cutout, gesture or three-button
 * navigation bar) for screen previews: each type reports the WindowInsets it takes up and can draw
 * itself as a scrim. Insets are fixed dp sizes, chosen by orientation and, for the button bar, by
 * device class. getWindowInsets receives the other active types, so one region can grow to cover
 * another, as the status bar does with the camera. Preview builds a scrim from its own insets, the
 * insets left open in it and the insets its content avoids, all derived from the same otherInsets.
 * Both methods are composable and must run inside composition.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.union
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import jp.rallelix.da.modules.core.compose.ScreenPreviewKt.cameraCutoutColumn
import jp.rallelix.da.modules.core.compose.ScreenPreviewKt.cameraCutoutRow
import jp.rallelix.da.modules.core.compose.ScreenPreviewKt.navigationBarIconsColumn
import jp.rallelix.da.modules.core.compose.ScreenPreviewKt.navigationBarIconsRow
import jp.rallelix.da.modules.core.compose.ScreenPreviewKt.pillBoxRow
import jp.rallelix.da.modules.core.compose.ScreenPreviewKt.rowPreviewContent

/**
 * Every subtype is declared inside this sealed class, so a when over InsetType is exhaustive;
 * otherInsets holds the other types shown in the same preview.
 */
sealed class InsetType {
    @Composable
    abstract fun getWindowInsets(otherInsets: Collection<InsetType>): WindowInsets

    @Composable
    internal abstract fun Preview(otherInsets: Collection<InsetType>)

    /**
     * Separates the status and navigation bars from the camera cutout; it adds no members of its
     * own.
     */
    sealed class SystemBarInset : InsetType()

    data object StatusBar : SystemBarInset() {

        @Composable
        override fun getWindowInsets(otherInsets: Collection<InsetType>): WindowInsets {
            // union keeps the larger value on each side. In portrait the camera's 56dp top beats
            // 32dp, so the scrim grows to cover the cutout. In landscape the camera sits on the
            // right, only(Top) leaves 0, and the result stays 32dp top.
            val hasScrim = if (otherInsets.contains(Camera)) {
                WindowInsets(top = 32.dp).union(
                    Camera.getWindowInsets(otherInsets + this)
                        .only(WindowInsetsSides.Top),
                )
            } else {
                WindowInsets(top = 32.dp)
            }

            return hasScrim
        }

        @Composable
        override fun Preview(otherInsets: Collection<InsetType>) {
            // The scrim has no cutout, and the row content is padded by the insets that the
            // collection's getWindowInsets extension returns for otherInsets.
            TopWindowInsetsScrim(
                insets = getWindowInsets(otherInsets),
                scrimColor = AppColors.swatch12.copy(alpha = .8f),
                scrimCutoutInsets = WindowInsets(0),
                contentWindowInsets = otherInsets.getWindowInsets(
                    otherInsets = otherInsets,
                ),
                contentColor = Color.White,
                content = rowPreviewContent,
            )
        }
    }

    sealed class NavigationBarInset : SystemBarInset()

    data object Camera : InsetType() {
        /**
         * Draws a 2dp magenta outline around the modified element; the dp value is converted to
         * pixels inside the draw scope, so the width follows screen density.
         */
        fun Modifier.drawBounds() = drawBehind {
            drawRect(
                color = Color.Magenta,
                style = Stroke(width = 2.dp.toPx()),
            )
        }

        @Composable
        override fun getWindowInsets(otherInsets: Collection<InsetType>): WindowInsets {
            // The cutout follows rotation, 56dp on the right in landscape and 56dp on top
            // otherwise; otherInsets is not read.
            val isLandscape = isLandscape()

            return if (isLandscape) {
                WindowInsets(right = 56.dp)
            } else {
                WindowInsets(top = 56.dp)
            }
        }

        @Composable
        override fun Preview(otherInsets: Collection<InsetType>) {
            val isLandscape = isLandscape()
            // The branch matches getWindowInsets, so the scrim lies on the same side as the
            // reported inset. The scrim is transparent, so only the cutout content shows. The
            // other types' insets form the scrim cutout, and the content gets no extra padding.
            if (isLandscape) {
                RightWindowInsetsScrim(
                    insets = getWindowInsets(otherInsets),
                    scrimColor = Color.Transparent,
                    scrimCutoutInsets = otherInsets.getWindowInsets(
                        otherInsets = otherInsets,
                    ),
                    contentWindowInsets = WindowInsets(0),
                    contentColor = Color.Black,
                    content = cameraCutoutColumn,
                )
            } else {
                TopWindowInsetsScrim(
                    insets = getWindowInsets(otherInsets),
                    scrimColor = Color.Transparent,
                    scrimCutoutInsets = otherInsets.getWindowInsets(
                        otherInsets = otherInsets,
                    ),
                    contentWindowInsets = WindowInsets(0),
                    contentColor = Color.Black,
                    content = cameraCutoutRow,
                )
            }
        }
    }

    /**
     * isTransparent only picks the scrim colour; the inset is 16dp at the bottom either way and
     * ignores otherInsets.
     */
    data class GestureNavigationBar(private val isTransparent: Boolean) : NavigationBarInset() {
        @Composable
        override fun getWindowInsets(otherInsets: Collection<InsetType>): WindowInsets {
            return WindowInsets(bottom = 16.dp)
        }

        @Composable
        override fun Preview(otherInsets: Collection<InsetType>) {
            // When opaque, each channel of swatch11 is scaled by 0.94, so a red of 1.0 becomes
            // 0.94, and alpha is 0.85. Only StatusBar entries of otherInsets form the scrim
            // cutout, while the content avoids the insets of all of them.
            BottomWindowInsetsScrim(
                insets = getWindowInsets(otherInsets),
                scrimColor = if (isTransparent)
                    Color.Transparent
                else
                    Color(
                        red = AppColors.swatch11.red * .94f,
                        green = AppColors.swatch11.green * .94f,
                        blue = AppColors.swatch11.blue * .94f,
                        alpha = .85f,
                    ),
                scrimCutoutInsets = otherInsets.filterIsInstance<StatusBar>().getWindowInsets(
                    otherInsets = otherInsets,
                ),
                contentWindowInsets = otherInsets.getWindowInsets(
                    otherInsets = otherInsets,
                ),
                contentColor = Color.DarkGray,
                content = pillBoxRow,
            )
        }
    }

    data object ButtonsNavigationBar : NavigationBarInset() {
        @Composable
        override fun getWindowInsets(otherInsets: Collection<InsetType>): WindowInsets {
            // The bar moves to the left edge only on a phone in landscape; any other combination
            // keeps it at the bottom, 48dp in both cases.
            return if (isPhone() && isLandscape()) {
                WindowInsets(left = 48.dp)
            } else {
                WindowInsets(bottom = 48.dp)
            }
        }

        @Composable
        override fun Preview(otherInsets: Collection<InsetType>) {
            // The same darkened swatch11 tint as the opaque gesture bar, built once for both
            // branches below.
            val color = Color(
                red = AppColors.swatch11.red * .94f,
                green = AppColors.swatch11.green * .94f,
                blue = AppColors.swatch11.blue * .94f,
                alpha = .85f,
            )
            // Repeats the phone-and-landscape test from getWindowInsets so the scrim side agrees
            // with the inset, and picks column or row icon content to match.
            if (isPhone() && isLandscape()) {
                LeftWindowInsetsScrim(
                    insets = getWindowInsets(otherInsets),
                    scrimColor = color,
                    scrimCutoutInsets = otherInsets.filterIsInstance<StatusBar>().getWindowInsets(
                        otherInsets = otherInsets,
                    ),
                    contentWindowInsets = otherInsets.getWindowInsets(
                        otherInsets = otherInsets,
                    ),
                    contentColor = Color.Gray,
                    content = navigationBarIconsColumn,
                )
            } else {
                BottomWindowInsetsScrim(
                    insets = getWindowInsets(otherInsets),
                    scrimColor = color,
                    scrimCutoutInsets = otherInsets.filterIsInstance<StatusBar>().getWindowInsets(
                        otherInsets = otherInsets,
                    ),
                    contentWindowInsets = otherInsets.getWindowInsets(
                        otherInsets = otherInsets,
                    ),
                    contentColor = Color.Gray,
                    content = navigationBarIconsRow,
                )
            }
        }

        /**
         * Each icon uses a 32 by 32 viewport at a 32dp default size, so one path unit maps to 1dp
         * unless the icon is resized.
         */
        val backButtonIcon: ImageVector = ImageVector.Builder(
            defaultWidth = 32.dp,
            defaultHeight = 32.dp,
            viewportWidth = 32f,
            viewportHeight = 32f,
        ).apply {
            addPath(
                pathData = PathBuilder().apply {
                    // A triangle pointing left: from (23,7) down 18 to (23,25), then to (8,16),
                    // then closed back to the start.
                    moveTo(23f, 7f)
                    verticalLineToRelative(18f)
                    lineToRelative(-15f, -9f)
                    close()
                }.nodes,
                fill = SolidColor(Color.Black),
                strokeLineWidth = 1f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1f,
            )
        }.build()

        val homeButtonIcon = ImageVector.Builder(
            defaultWidth = 32.dp,
            defaultHeight = 32.dp,
            viewportWidth = 32f,
            viewportHeight = 32f,
        ).apply {
            addPath(
                pathData = PathBuilder().apply {
                    // A circle of radius 8 centred at (16,17), traced as four quarter arcs that
                    // start and end at its rightmost point.
                    moveTo(24f, 17f)
                    arcToRelative(8f, 8f, 0f, false, true, -8f, 8f)
                    arcToRelative(8f, 8f, 0f, false, true, -8f, -8f)
                    arcToRelative(8f, 8f, 0f, false, true, 8f, -8f)
                    arcToRelative(8f, 8f, 0f, false, true, 8f, 8f)
                    close()
                }.nodes,
                fill = SolidColor(Color.Black),
                strokeLineWidth = 1f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1f,
            )
        }.build()

        val taskButtonIcon = ImageVector.Builder(
            defaultWidth = 32.dp,
            defaultHeight = 32.dp,
            viewportWidth = 32f,
            viewportHeight = 32f,
        ).apply {
            addPath(
                pathData = PathBuilder().apply {
                    // A 15 by 15 square running from 8.5 to 23.5 on both axes, centred in the
                    // viewport.
                    moveTo(8.5f, 8.5f)
                    horizontalLineToRelative(15f)
                    verticalLineToRelative(15f)
                    horizontalLineToRelative(-15f)
                    close()
                }.nodes,
                fill = SolidColor(Color.Black),
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1.0f,
            )
        }.build()
    }
}
