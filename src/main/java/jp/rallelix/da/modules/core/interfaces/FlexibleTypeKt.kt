/*
 * Looks up enum constants without throwing: strings are uppercased and matched against constant
 * names, and any miss returns a default, passed in for EnumMarker and taken from EnumWithDefault.
 */
@file:JvmName("FlexibleTypeKt")

package jp.rallelix.da.modules.core.interfaces

inline fun <reified T: Enum<T>> EnumWithDefault<T>.cast(value: String): T {
    val name = value.uppercase()
    return enumValues<T>().firstOrNull { it.name == name } ?: default
}

inline fun <reified T: Enum<T>> EnumMarker<T>.fromOrdinal(value: Int, default: T): T {
    return enumValues<T>().getOrNull(value) ?: default
}

inline fun <reified T: Enum<T>> EnumMarker<T>.fromRandomIndex(index: Int, default: T): T {
    // wraps the index around the number of enum constants
    val position = index % enumValues<T>().size
    // For 3 constants, index 7 gives position 1; a negative index keeps a negative remainder, so
    // the default is returned.
    return enumValues<T>().getOrNull(position) ?: default
}

inline fun <reified T: Enum<T>> EnumWithDefault<T>.fromOrdinal(value: Int): T {
    return enumValues<T>().getOrNull(value) ?: default
}

inline fun <reified T: Enum<T>> EnumWithDefault<T>.fromRandomIndex(index: Int): T {
    val position = index % enumValues<T>().size
    return enumValues<T>().getOrNull(position) ?: default
}
