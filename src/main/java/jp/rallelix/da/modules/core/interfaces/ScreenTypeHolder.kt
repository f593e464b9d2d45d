/*
 * Adapts a lambda into a PalcyScreenTypeProvider whose value is read fresh on each access.
 */
package jp.rallelix.da.modules.core.interfaces

import androidx.compose.runtime.internal.StabilityInferred
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider.ScreenType

@StabilityInferred(parameters = 1)
class ScreenTypeHolder(private val screenType: () -> ScreenType) : PalcyScreenTypeProvider {
    /**
     * The lambda is called on every read, so the value follows the current state and is never
     * cached.
     */
    override val palcyScreenType: ScreenType
        get() = screenType()

    override fun toString(): String {
        return screenType().toString()
    }
}
