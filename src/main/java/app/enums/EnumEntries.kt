/*
 * A read-only List of an enum's constants, also marked IteratorMarker.
 */
package app.enums

import q9.IteratorMarker

@SinceKotlin("1.9")
@WasExperimental(ExperimentalStdlibApi::class)
public interface EnumEntries<E : Enum<E>> : List<E>, IteratorMarker
