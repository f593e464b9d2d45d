/*
 * Holds two reusable composable lambdas as object-level values. One draws a thick divider. The
 * other creates a pager state sized to the FavoriteTab entries, passes it to FavoriteTabRow, and
 * places a white box below it.
 */
package jp.rallelix.da.modules.feature.favorite

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppColors

object `ComposableSingletons$FavoriteRootScreenKt` {
    val favoriteDivider: @Composable () -> Unit = {
        HorizontalDivider(
            thickness = 4.dp,
            color = AppColors.colorSwatch8
        )
    }

    // Tab row above an empty white content area, one page per tab
    val favoriteTabRowContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The page count comes from a lambda, so it follows FavoriteTab.entries.size. Because
            // the state is remembered, the current page survives recomposition.
            val pagerState = rememberPagerState(pageCount = { FavoriteTab.entries.size })
            FavoriteTabRow(pagerState)
            // Filling the maximum size makes the box take the column space left below the tab row.
            Box(modifier = Modifier.fillMaxSize().background(color = Color.White))
        }
    }
}
