/*
 * Groupie section that sets an optional placeholder and then adds the given groups in order.
 */
package jp.rallelix.da.modules.core.extensions

import com.xwray.groupie.Group
import com.xwray.groupie.Section

open class ItemSection(items: Array<Group> = emptyArray(), placeHolder: Group? = null) : Section() {
    init {
        placeHolder?.also { setPlaceholder(it) }
        items.forEach { add(it) }
    }
}
