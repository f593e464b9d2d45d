/*
 * Tells a GridLayoutManager how many spans each adapter position takes: items that implement
 * SpanSizeProvider report their own span size, and every other item takes 2.
 */
package jp.rallelix.da.modules.feature.home

import androidx.recyclerview.widget.GridLayoutManager
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import jp.rallelix.da.modules.core.interfaces.SpanSizeProvider

class HomeSpanSizeLookup(private val groupAdapter: GroupAdapter<GroupieViewHolder>) :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val item = groupAdapter.getItem(position)
        return if (item is SpanSizeProvider) {
            item.spanSize
        } else {
            2
        }
    }
}
