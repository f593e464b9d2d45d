/*
 * Lists won applications ordered by delivery procedure date, sorted once at construction.
 */
package jp.rallelix.da.modules.model.palcy

data class Winning(
    private val applications: UserApplications
) {
    /**
     * Earliest first, with undated entries last, e.g. 5, null, 2 sort as 2, 5, null.
     */
    private val sortedApplications: List<UserApplication> =
        applications.win.items.sortedWith { l, r -> // 配信手続き日時に対する比較
            nullsLast(naturalOrder<Long>()).compare(
                l.deliveryProcedureDate?.time,
                r.deliveryProcedureDate?.time
            )
        }

    fun sortedApplications() = sortedApplications
}
