/*
 * Parcelable holder of the offered sort orders and the chosen one, translating between list
 * positions, names and orders so a selection can be made by index.
 */
package jp.rallelix.da.modules.feature.search.tagsearch.model

import android.os.Parcelable
import jp.rallelix.da.modules.model.palcy.SortOrder
import kotlinx.parcelize.Parcelize

@Parcelize
data class SortOrderStatus(
        val sortOrders: List<SortOrder> = emptyList(),
        val selectedOrder: SortOrder? = null,
) : Parcelable {

    /**
     * Throws IndexOutOfBoundsException for an index outside sortOrders.
     */
    fun findSortOrder(index: Int): SortOrder {
        return this.sortOrders[index]
    }

    val selectedOrderIndex: Int
        get() {
            // Compares by value rather than object identity; the first match wins, and -1 means no
            // match.
            this.sortOrders.forEachIndexed { index, sortOrder ->
                if (sortOrder.value == this.selectedOrder?.value) {
                    return index
                }
            }
            return -1
        }

    val sortOrderNames: Array<String>
        get() = this.sortOrders.map { it.name }.toTypedArray()
}
