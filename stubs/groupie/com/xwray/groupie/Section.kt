// Stands in for the Groupie library (com.xwray.groupie), which no registry here serves.
// Written from how the app's code calls it, not from the library's source.
package com.xwray.groupie

/**
 * Groups shown one after another; the placeholder group is shown instead while they have no
 * rows. Changes inside are passed on to whatever holds this section.
 */
open class Section : Group {

    private val children = ArrayList<Group>()
    private var placeholderGroup: Group? = null
    private val observers = ArrayList<GroupDataObserver>()

    private val childObserver = object : GroupDataObserver {
        override fun onGroupChanged(group: Group) = changed()

        override fun onItemChanged(item: Item<*>, payload: Any?) {
            observers.toList().forEach { it.onItemChanged(item, payload) }
        }
    }

    private val shown: List<Group>
        get() {
            val placeholder = placeholderGroup
            return if (placeholder != null && children.all { it.itemCount == 0 }) listOf(placeholder) else children
        }

    override val itemCount: Int get() = shown.sumOf { it.itemCount }

    override fun getItem(position: Int): Item<*> = itemAt(shown, position)

    fun add(group: Group) {
        children += group
        group.registerGroupDataObserver(childObserver)
        changed()
    }

    fun addAll(groups: Collection<Group>) {
        val added = groups.toList()
        children += added
        added.forEach { it.registerGroupDataObserver(childObserver) }
        changed()
    }

    /** Replaces the contents with [groups]; the adapter works out which rows changed. */
    fun update(groups: Collection<Group>) {
        val next = groups.toList()
        children.forEach { it.unregisterGroupDataObserver(childObserver) }
        children.clear()
        children += next
        next.forEach { it.registerGroupDataObserver(childObserver) }
        changed()
    }

    fun setPlaceholder(group: Group) {
        placeholderGroup?.unregisterGroupDataObserver(childObserver)
        placeholderGroup = group
        group.registerGroupDataObserver(childObserver)
        changed()
    }

    override fun registerGroupDataObserver(observer: GroupDataObserver) {
        if (observers.none { it === observer }) observers += observer
    }

    override fun unregisterGroupDataObserver(observer: GroupDataObserver) {
        observers.removeAll { it === observer }
    }

    private fun changed() {
        observers.toList().forEach { it.onGroupChanged(this) }
    }
}
