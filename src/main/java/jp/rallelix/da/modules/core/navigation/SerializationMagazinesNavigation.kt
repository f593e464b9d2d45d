/*
 * Destination for one magazine; the getter rebuilds the three-segment path ending in magazineId.
 */
package jp.rallelix.da.modules.core.navigation

data class SerializationMagazinesNavigation(
    private val magazineId: String,
) : PalcyNavigation {
    override val pathList
        get() = listOf("serialization", "magazines", magazineId)
}
