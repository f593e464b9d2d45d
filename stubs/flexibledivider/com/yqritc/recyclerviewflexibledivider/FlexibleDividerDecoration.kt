// Stands in for the flexible-divider library's FlexibleDividerDecoration (com.yqritc:recyclerview-flexibledivider),
// which no registry serves: the base of the dividers, with the per-row size its callers can answer.
package com.yqritc.recyclerviewflexibledivider

import androidx.recyclerview.widget.RecyclerView

abstract class FlexibleDividerDecoration : RecyclerView.ItemDecoration() {

    /** Answers the height of the divider under the row at [position]. */
    interface SizeProvider {
        fun dividerSize(position: Int, parent: RecyclerView?): Int
    }
}
