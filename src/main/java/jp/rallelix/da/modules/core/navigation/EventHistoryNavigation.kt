/*
 * A singleton navigation whose path is two fixed segments, "histories" then "events".
 */
package jp.rallelix.da.modules.core.navigation

object EventHistoryNavigation : PalcyNavigation {
    private const val HISTORIES = "histories"
    private const val EVENT = "events"

    override val pathList: List<String>
        get() = listOf(
            HISTORIES,
            EVENT
        )
}
