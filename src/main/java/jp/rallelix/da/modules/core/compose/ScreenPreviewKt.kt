/*
 * Draws simple system-bar decorations for screen previews: a gesture pill, the three navigation
 * buttons laid out across or down, and a centered camera dot over an outlined area. Each lambda
 * extends RowScope or ColumnScope, so a caller places it in a bar of matching orientation. Fills
 * use LocalContentColor, so they follow the surrounding content color.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ScreenPreviewKt {
	/**
	 * The status bar scrim shows no icons.
	 */
	internal val rowPreviewContent: @Composable RowScope.() -> Unit = {}

	/**
	 * widthIn comes before fillMaxWidth, so the fill is capped: in a 300dp-wide bar the pill is
	 * 120dp, and in an 80dp bar it is 80dp. RoundedCornerShape(50) rounds each corner by half the
	 * 4dp height, which gives fully round ends.
	 */
	internal val pillBoxRow: @Composable RowScope.() -> Unit = {
		Box(
			modifier = Modifier
				.widthIn(max = 120.dp)
				.fillMaxWidth()
				.height(4.dp)
				.background(color = LocalContentColor.current, shape = RoundedCornerShape(50))
		)
	}

	/**
	 * The icons come from InsetType.ButtonsNavigationBar in back, home, task order, and
	 * SpaceEvenly spreads them over at most 400dp of height. With null content descriptions,
	 * accessibility services skip them.
	 */
	internal val navigationBarIconsColumn: @Composable ColumnScope.() -> Unit = {
		Column(
			modifier = Modifier
				.heightIn(max = 400.dp)
				.fillMaxHeight(),
			verticalArrangement = Arrangement.SpaceEvenly,
		) {
			Icon(imageVector = InsetType.ButtonsNavigationBar.backButtonIcon, contentDescription = null)
			Icon(imageVector = InsetType.ButtonsNavigationBar.homeButtonIcon, contentDescription = null)
			Icon(imageVector = InsetType.ButtonsNavigationBar.taskButtonIcon, contentDescription = null)
		}
	}
	/**
	 * Uses the same three icons as navigationBarIconsColumn, spread across at most 400dp of width.
	 */
	internal val navigationBarIconsRow: @Composable RowScope.() -> Unit = {
		Row(
			modifier = Modifier
				.widthIn(max = 400.dp)
				.fillMaxWidth(),
			horizontalArrangement = Arrangement.SpaceEvenly,
		) {
			Icon(imageVector = InsetType.ButtonsNavigationBar.backButtonIcon, contentDescription = null)
			Icon(imageVector = InsetType.ButtonsNavigationBar.homeButtonIcon, contentDescription = null)
			Icon(imageVector = InsetType.ButtonsNavigationBar.taskButtonIcon, contentDescription = null)
		}
	}

	internal val cameraCutoutColumn: @Composable ColumnScope.() -> Unit = {
		Box(
			modifier = Modifier
				.fillMaxSize(),
		) {
			// drawBounds is only in scope inside with(InsetType.Camera). Box draws its children in
			// order, so this full-size layer sits beneath the dot.
			Box(
				modifier = with(InsetType.Camera) { Modifier.fillMaxSize().drawBounds() },
			)
			// Draws a 24dp circle at the center of the cutout area.
			Box(
				modifier = Modifier
					.align(Alignment.Center)
					.size(24.dp)
					.background(color = LocalContentColor.current, shape = CircleShape)
			)
		}
	}

	/**
	 * Uses the same layering as cameraCutoutColumn, for a row parent.
	 */
	internal val cameraCutoutRow: @Composable RowScope.() -> Unit = {
		Box(
			modifier = Modifier
				.fillMaxSize(),
		) {
			Box(
				modifier = with(InsetType.Camera) { Modifier.fillMaxSize().drawBounds() },
			)
			Box(
				modifier = Modifier
					.align(Alignment.Center)
					.size(24.dp)
					.background(color = LocalContentColor.current, shape = CircleShape)
			)
		}
	}
}
