package jp.rallelix.da.modules.core.interfaces

/**
 * Switches between behaviours of the app. The app today shows a single walk-through page
 * (WalkThroughFragment), so the single walk-through is on.
 */
class FeatureFlags {
    fun isSingleWalkThroughEnabled(): Boolean = true
}
