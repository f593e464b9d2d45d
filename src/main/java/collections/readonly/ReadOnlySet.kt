/*
 * Declares a ReadOnlyCollection over the given collection as a Set and adds no members.
 */
package collections.readonly

class ReadOnlySet<E>(
    delegate: Collection<E>
) : ReadOnlyCollection<E>(delegate), Set<E> {
}
