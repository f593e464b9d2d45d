// Stands in for the sticky-headers part of the recyclerview-ext library (io.doist.recyclerviewext), which no
// registry here serves. Written from how the app's code calls it, not from the library's source.
package io.doist.recyclerviewext.sticky_headers

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical list whose current section header (a row the adapter [T] calls a sticky header) stays at
 * the top while its section scrolls under it, and is pushed up by the next header. The header is held
 * in place by translation while its row is still laid out.
 */
class StickyHeadersLinearLayoutManager<T>(context: Context) : LinearLayoutManager(context)
        where T : RecyclerView.Adapter<*>, T : StickyHeaders {
    private var adapter: StickyHeaders? = null

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        adapter = view.adapter as? StickyHeaders
    }

    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        super.onAdapterChanged(oldAdapter, newAdapter)
        adapter = newAdapter as? StickyHeaders
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        pinHeader()
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        pinHeader()
        return scrolled
    }

    private fun pinHeader() {
        val headers = adapter ?: return
        val children = (0 until childCount).mapNotNull { getChildAt(it) }
        children.forEach { it.translationY = 0f; it.translationZ = 0f }
        val first = children.minByOrNull { getPosition(it) } ?: return
        var headerPosition = getPosition(first)
        while (headerPosition >= 0 && !headers.isStickyHeader(headerPosition)) headerPosition--
        val header: View = children.firstOrNull { getPosition(it) == headerPosition } ?: return
        val nextHeader = children.filter { getPosition(it) > headerPosition && headers.isStickyHeader(getPosition(it)) }
            .minByOrNull { getPosition(it) }
        var offset = -header.top.toFloat()
        if (nextHeader != null) offset = minOf(offset, (nextHeader.top - header.bottom).toFloat())
        if (offset > 0f) {
            header.translationY = offset
            header.translationZ = 1f
        }
    }
}
