/*
 * Three home layout choices, stored under one setting key and defaulting to LAYOUT_DEFAULT.
 */
package app.preferences

enum class HomeLayout2 {
    LAYOUT_DEFAULT,
    LAYOUT_A,
    LAYOUT_B;

    companion object : PreferenceKey<HomeLayout2> {
        override val key: String = "key_home_layout_group"
        override val default: HomeLayout2 = LAYOUT_DEFAULT
    }
}
