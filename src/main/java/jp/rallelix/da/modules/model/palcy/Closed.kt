/*
 * Joins sent, expired and lost applications into one list, putting the items that have a deadline
 * ahead of those that do not, with each group ordered by id.
 */
package jp.rallelix.da.modules.model.palcy

data class Closed(private val applications: UserApplications) {
    // 並び順 期限がある
    fun getItems(): List<UserApplication> {
        val list = applications.sent.items + applications.expire.items + applications.lost.items
        // The latest deadline comes first, and ties go to the smaller numeric id.
        val itemsWithDeadline = list.filter { it.yellItem.applicationDeadlineDate != null }
            .sortedWith(compareByDescending<UserApplication> { it.yellItem.applicationDeadlineDate?.time }.thenBy { it.yellItem.id.toInt() })
        val itemsWithoutDeadline =
            list.filter { it.yellItem.applicationDeadlineDate == null }.sortedBy { it.yellItem.id.toInt() }
        return itemsWithDeadline + itemsWithoutDeadline
    }
}
