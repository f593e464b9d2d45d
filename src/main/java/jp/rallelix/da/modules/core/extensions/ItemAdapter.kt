/*
 * Groupie adapter that adds the given groups in argument order at construction.
 */
package jp.rallelix.da.modules.core.extensions

import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

open class ItemAdapter(vararg items: Group) : GroupAdapter<GroupieViewHolder>() {

    init {
        items.forEach { add(it) }
    }
}
