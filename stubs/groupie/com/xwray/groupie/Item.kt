// Stands in for the Groupie library (com.xwray.groupie), which no registry here serves.
// Written from how the app's code calls it, not from the library's source.
package com.xwray.groupie

import android.view.View
import java.util.concurrent.atomic.AtomicLong

/**
 * One list row. [getLayout] is inflated for it (and is its view type), [createViewHolder] wraps
 * the view, and [bind]/[unbind] fill and release it. Without an explicit id each item gets its
 * own.
 */
abstract class Item<VH : GroupieViewHolder>(private val id: Long = nextId.decrementAndGet()) : Group {

    private val observers = ArrayList<GroupDataObserver>()

    abstract fun getLayout(): Int

    abstract fun bind(viewHolder: VH, position: Int)

    open fun unbind(viewHolder: VH) {}

    @Suppress("UNCHECKED_CAST")
    open fun createViewHolder(itemView: View): VH = GroupieViewHolder(itemView) as VH

    /** Used to match this row against the rows of a later update. */
    open fun getId(): Long = id

    /** Binds this item again wherever it is shown. */
    open fun notifyChanged(payload: Any?) {
        observers.toList().forEach { it.onItemChanged(this, payload) }
    }

    fun notifyChanged() {
        observers.toList().forEach { it.onItemChanged(this, null) }
    }

    override val itemCount: Int get() = 1

    override fun getItem(position: Int): Item<*> {
        if (position != 0) throw IndexOutOfBoundsException("position $position, size 1")
        return this
    }

    override fun registerGroupDataObserver(observer: GroupDataObserver) {
        if (observers.none { it === observer }) observers += observer
    }

    override fun unregisterGroupDataObserver(observer: GroupDataObserver) {
        observers.removeAll { it === observer }
    }

    private companion object {
        // Far below the ids the app derives from hash codes.
        val nextId = AtomicLong(Long.MIN_VALUE / 2)
    }
}
