/*
 * Set type that is also an ExtendedCollection, adding no members.
 */
package app.collect

interface ExtendedSet<E> : Set<E>, ExtendedCollection<E>
