/*
 * Three layout size classes, with large screens split by orientation.
 */
package jp.rallelix.da.modules.core.compose

enum class LayoutSizeType {
    NORMAL,
    LARGE_PORTRAIT,
    LARGE_LANDSCAPE
}
