/*
 * Exposes an entry's text fields and a count through getter methods.
 */
package jp.rallelix.da.modules.core.interfaces

interface PalcyInfo {
    fun getName(): String

    fun getUrl(): String

    fun getCount(): Int

    fun getDescription(): String

    fun getLabel(): String

    fun getTag(): String
}
