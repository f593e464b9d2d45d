/*
 * Holds ready-made composable lambdas that build app bars and icon buttons with a fixed title and
 * no-op click handlers. Some samples are built from others: titleAppBarLambda passes
 * backIconButtonLambda as content, and titleAppBarWithActionsLambda pairs backIconButtonAltLambda
 * with favoriteShareLambda as actions. Each AppBar sample calls rememberLazyListState inside its
 * own lambda, so it must be invoked from a composition and gets its own list state.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable

object AppBarSamples {
    val emptyContentLambda: @Composable () -> Unit = {}

    val emptyRowContentLambda: @Composable (RowScope.() -> Unit) = {}

    val backIconButtonLambda: @Composable () -> Unit = { AppBarIconButton(Icons.Filled.ArrowBack, onClick = {}) }

    val titleAppBarLambda: @Composable () -> Unit = {
        AppBar(
            state = rememberLazyListState(),
            title = "タイトル",
            content = backIconButtonLambda,
        )
    }

    val titleOnlyAppBarLambda: @Composable () -> Unit = {
        AppBar(
            state = rememberLazyListState(),
            title = "タイトル",
        )
    }

    val backIconButtonAltLambda: @Composable () -> Unit = {
        AppBarIconButton(
            imageVector = Icons.Filled.ArrowBack,
            onClick = {},
        )
    }

    /**
     * Typed with a RowScope receiver to match the actions parameter it is passed to below.
     */
    val favoriteShareLambda: @Composable (RowScope.() -> Unit) = {
        AppBarIconButton(imageVector = Icons.Filled.Favorite, onClick = {})
        AppBarIconButton(imageVector = Icons.Filled.Share, onClick = {})
    }

    val titleAppBarWithActionsLambda: @Composable () -> Unit = {
        val listState = rememberLazyListState()
        AppBar(
            state = listState,
            title = "タイトル",
            content = backIconButtonAltLambda,
            actions = favoriteShareLambda,
        )
    }

    val dialogAppBarLambda: @Composable () -> Unit = {
        DialogAppBar(
            state = rememberLazyListState(),
            title = "タイトル",
            onClick = {}
        )
    }
}
