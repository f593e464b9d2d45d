// Stands in for the Groupie library (com.xwray.groupie), which no registry here serves.
// Written from how the app's code calls it, not from the library's source.
package com.xwray.groupie

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holds one row's view; [item] is the item bound to it, or null while unbound. */
open class GroupieViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var item: Item<*>? = null
        internal set
}
