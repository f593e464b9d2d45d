package app.extensions

import com.xwray.groupie.d
import com.xwray.groupie.o

fun o.replaceGroup(group: d) {
    // The group is wrapped in a one-element list for update.
    update(listOf(group))
}
