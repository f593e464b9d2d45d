/*
 * Extends EnumMarker with a default constant of enum T.
 */
package jp.rallelix.da.modules.core.interfaces

import androidx.compose.runtime.Immutable

@Immutable
interface EnumWithDefault<T : Enum<T>> : EnumMarker<T> {
    val default: T
}
