/*
 * Map subtype that declares no members of its own beyond Kotlin's Map.
 */
package app.collect

interface ExtendedMap<K, V> : Map<K, V>
