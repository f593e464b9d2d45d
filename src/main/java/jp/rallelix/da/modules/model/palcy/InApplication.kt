/*
 * Sorts the in-application items once, when the object is constructed.
 */
package jp.rallelix.da.modules.model.palcy

data class InApplication(private val applications: UserApplications) {
    // Ordered by application deadline.
    val sortedApplications: List<UserApplication> = applications.inApplication.items.sortedWith(
        compareBy(nullsLast(naturalOrder())) { it.yellItem.applicationDeadlineDate?.time }
    )
}
