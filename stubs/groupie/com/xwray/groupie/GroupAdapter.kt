// Stands in for the Groupie library (com.xwray.groupie), which no registry here serves.
// Written from how the app's code calls it, not from the library's source.
package com.xwray.groupie

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter over a list of groups. Each row is an [Item]; its layout is its view type.
 * Any change (here or inside a nested [Section]) is diffed against the rows RecyclerView last
 * saw, matching rows by id and layout and rebinding those that are no longer equal.
 */
open class GroupAdapter<VH : GroupieViewHolder> : RecyclerView.Adapter<VH>() {

    private val groups = ArrayList<Group>()

    /** The rows as RecyclerView was last told about them. */
    private var items: List<Item<*>> = emptyList()

    /** An item of each view type seen, which creates the holders of that type. */
    private val itemsByViewType = HashMap<Int, Item<*>>()

    private val observer = object : GroupDataObserver {
        override fun onGroupChanged(group: Group) = refresh()

        override fun onItemChanged(item: Item<*>, payload: Any?) {
            val position = items.indexOfFirst { it === item }
            if (position >= 0) notifyItemChanged(position, payload)
        }
    }

    val groupCount: Int get() = groups.size

    fun getItem(position: Int): Item<*> = items[position]

    fun add(group: Group) {
        groups += group
        group.registerGroupDataObserver(observer)
        refresh()
    }

    fun addAll(groups: Collection<Group>) {
        val added = groups.toList()
        this.groups += added
        added.forEach { it.registerGroupDataObserver(observer) }
        refresh()
    }

    fun remove(group: Group) {
        val index = groups.indexOfFirst { it === group }
        if (index < 0) return
        groups.removeAt(index).unregisterGroupDataObserver(observer)
        refresh()
    }

    fun clear() = update(emptyList())

    /** Replaces the groups with [newGroups] (copied), animating only the rows that differ. */
    fun update(newGroups: Collection<Group>) {
        val next = newGroups.toList()
        groups.forEach { it.unregisterGroupDataObserver(observer) }
        groups.clear()
        groups += next
        next.forEach { it.registerGroupDataObserver(observer) }
        refresh()
    }

    /** Same as [update]; the diff is worked out on the calling thread. */
    fun updateAsync(newGroups: Collection<Group>) = update(newGroups)

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].getId()

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return item.getLayout().also { itemsByViewType[it] = item }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return (itemsByViewType.getValue(viewType) as Item<VH>).createViewHolder(view)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: VH, position: Int) {
        unbind(holder)
        val item = items[position] as Item<VH>
        holder.item = item
        item.bind(holder, position)
    }

    override fun onViewRecycled(holder: VH) = unbind(holder)

    @Suppress("UNCHECKED_CAST")
    private fun unbind(holder: VH) {
        val item = holder.item as Item<VH>? ?: return
        holder.item = null
        item.unbind(holder)
    }

    private fun refresh() {
        val old = items
        val new = flatten(groups)
        items = new
        if (!hasObservers()) return
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size

            override fun getNewListSize() = new.size

            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                old[oldPosition].getId() == new[newPosition].getId() &&
                    old[oldPosition].getLayout() == new[newPosition].getLayout()

            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition] == new[newPosition]
        }).dispatchUpdatesTo(this)
    }
}

/** A [GroupAdapter] over plain [GroupieViewHolder]s. */
open class GroupieAdapter : GroupAdapter<GroupieViewHolder>()
