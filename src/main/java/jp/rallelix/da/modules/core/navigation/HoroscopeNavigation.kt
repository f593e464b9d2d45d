/*
 * Route to horoscopes that passes an optional referrer as a query parameter.
 */
package jp.rallelix.da.modules.core.navigation

data class HoroscopeNavigation(val referrer: Referrer?) : PalcyNavigation {
    override val pathList
        get() = listOf("horoscopes")
    /**
     * HOME gives referrer=home, and a null referrer becomes the text "null", so the key is always
     * present.
     */
    override val queries: Map<String, String>
        get() = mapOf("referrer" to referrer?.name.toString().lowercase())

    enum class Referrer {
        HOME
    }
}
