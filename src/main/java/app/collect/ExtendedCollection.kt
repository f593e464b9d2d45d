/*
 * Collection subtype that declares no members of its own.
 */
package app.collect

interface ExtendedCollection<E> : Collection<E>
