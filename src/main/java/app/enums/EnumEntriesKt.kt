/*
 * Wraps an enum's constant array as EnumEntries without copying it.
 */
package app.enums

@SinceKotlin("1.8")
@PublishedApi
internal fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)
