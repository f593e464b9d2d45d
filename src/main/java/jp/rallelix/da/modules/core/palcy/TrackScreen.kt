/*
 * Sends screen-created and screen-resumed events for a composable screen through LifecycleEffect.
 * The JVM class name for these top-level functions is PalcyFragmentKt.
 */
@file:JvmName("PalcyFragmentKt")

package jp.rallelix.da.modules.core.palcy

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalInspectionMode
import jp.rallelix.da.modules.core.compose.LifecycleEffect
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import app.tracking.ScreenCreatedEvent
import app.tracking.ScreenResumed

@Composable
fun TrackScreen(palcyScreenType: () -> PalcyScreenTypeProvider.ScreenType) {
    // Skips tracking in inspection mode, such as previews, so no events get sent there.
    if (!LocalInspectionMode.current) {
        LifecycleEffect(
            onCreate = { ScreenCreatedEvent(palcyScreenType()).track() },
            onResume = { ScreenResumed(palcyScreenType()).track() }
        )
    }
}
