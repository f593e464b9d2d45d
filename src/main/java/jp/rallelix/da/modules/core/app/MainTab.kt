/*
 * Enumerates the five main tabs; ordinals follow declaration order.
 */
package jp.rallelix.da.modules.core.app

enum class MainTab {
    HOME,
    SERIALIZATION,
    DISCOVERY,
    FOLLOW,
    MYPAGE,
}
