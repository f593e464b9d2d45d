/*
 * Holds two composable lambdas as fields of a singleton object, so each lambda is created once
 * when the object initialises and the same instance is reused. One lambda previews
 * AdvertiseListScreen in its loading state, and the other draws the advertise section heading as a
 * lazy-list item. Neither lambda holds state.
 */
package jp.rallelix.da.modules.feature.search.advertises

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.theme.titleSectionStyle
import jp.rallelix.da.modules.core.resources.R

object ComposableSingletonsAdvertiseListScreenKt {
    // Preview content: the list screen in its loading state with no-op callbacks
    @JvmField
    val previewContent: @Composable () -> Unit = {
        AdvertiseListScreen(
            DataState.Loading(null),
            rememberLazyListState(),
            {},
            {},
            {},
            {},
            {},
            WindowInsets.safeDrawing,
        )
    }

    // Section title shown as a list item above the advertised comics
    @JvmField
    val sectionTitleItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.advertise_section_title),
            style = titleSectionStyle,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(
                    top = 36.dp,
                    bottom = 12.dp,
                ),
        )
    }
}
