// Stands in for the Groupie library (com.xwray.groupie), which no registry here serves.
// Written from how the app's code calls it, not from the library's source.
package com.xwray.groupie

/**
 * A run of list rows: an [Item] is a group of one, a [Section] holds other groups in order.
 * Parents register a [GroupDataObserver] to hear about changes inside.
 */
interface Group {
    val itemCount: Int

    fun getItem(position: Int): Item<*>

    fun registerGroupDataObserver(observer: GroupDataObserver)

    fun unregisterGroupDataObserver(observer: GroupDataObserver)
}

interface GroupDataObserver {
    /** The rows of [group] were added, removed or replaced. */
    fun onGroupChanged(group: Group)

    /** [item] asks to be bound again; [payload] is passed on to RecyclerView. */
    fun onItemChanged(item: Item<*>, payload: Any?)
}

/** The rows of [groups] laid end to end. */
internal fun flatten(groups: List<Group>): List<Item<*>> {
    val items = ArrayList<Item<*>>()
    for (group in groups) for (i in 0 until group.itemCount) items += group.getItem(i)
    return items
}

/** Row [position] of [groups] laid end to end. */
internal fun itemAt(groups: List<Group>, position: Int): Item<*> {
    var rest = position
    for (group in groups) {
        if (rest < group.itemCount) return group.getItem(rest)
        rest -= group.itemCount
    }
    throw IndexOutOfBoundsException("position $position, size ${groups.sumOf { it.itemCount }}")
}
