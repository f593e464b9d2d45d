// Stands in for the sticky-headers part of the recyclerview-ext library (io.doist.recyclerviewext), which no
// registry here serves. Written from how the app's code calls it, not from the library's source.
package io.doist.recyclerviewext.sticky_headers

/** An adapter that says which of its rows are headers that stay pinned while their section scrolls. */
interface StickyHeaders {
    fun isStickyHeader(position: Int): Boolean
}
