/*
 * Marker tying a type to enum T, declared immutable for Compose.
 */
package jp.rallelix.da.modules.core.interfaces

import androidx.compose.runtime.Immutable

@Immutable
interface EnumMarker<T : Enum<T>>
