/*
 * Replaces all of a Section's contents with the single given group.
 */
package app.extensions

import com.xwray.groupie.Group
import com.xwray.groupie.Section

fun Section.replaceGroup(group: Group) {
    update(listOf(group))
}
