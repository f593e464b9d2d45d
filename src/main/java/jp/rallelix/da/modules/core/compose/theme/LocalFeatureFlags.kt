/*
 * Supplies ViewerSettings to composables through a static composition local, with a wrapper that
 * overrides it for previews.
 */
package jp.rallelix.da.modules.core.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

import jp.rallelix.da.modules.core.interfaces.ViewerSettings

import org.koin.core.context.GlobalContext

// Defaults to the instance registered in the root Koin scope.
val LocalFeatureFlags: ProvidableCompositionLocal<ViewerSettings> =
    staticCompositionLocalOf<ViewerSettings> { GlobalContext.get().get<ViewerSettings>() }

/**
 * Inside content, LocalFeatureFlags yields featureFlags and skips the default Koin lookup, which
 * elsewhere needs Koin started with ViewerSettings bound.
 */
@Composable
fun PreviewFeatureFlagsProvider(
    featureFlags: ViewerSettings,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(LocalFeatureFlags provides featureFlags) {
        content()
    }
}
