/*
 * Holds a user's applications converted from a remote response and offers one view per application
 * status. Each status property filters the list again on every read, keeping item order, so a
 * caller that reads one repeatedly should keep the result.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.wrapper.ads.ApplicationsResponse

data class UserApplications(
    val items: List<UserApplication>,
) {
    /**
     * Converts each remote application in order, so the item count always equals the response's.
     */
    constructor(remote: ApplicationsResponse) : this(
        remote.applications.map { UserApplication(it) }
    )

    /**
     * An item whose status is none of the five checked below appears only in items.
     */
    val expire: ApplicationResult.ExpiredResult
        get() = ApplicationResult.ExpiredResult(
            items.filter { it.status == ApplicationStatus.EXPIRED_DELIVERY_PROCEDURE }
        )
    val inApplication: ApplicationResult.InApplicationResult
        get() = ApplicationResult.InApplicationResult(
            items.filter { it.status == ApplicationStatus.IN_APPLICATION }
        )
    val lost: ApplicationResult.LostResult
        get() = ApplicationResult.LostResult(
            items.filter { it.status == ApplicationStatus.LOST }
        )
    val sent: ApplicationResult.SentResult
        get() = ApplicationResult.SentResult(
            items.filter { it.status == ApplicationStatus.SENT_DELIVERY_INFORMATION }
        )
    val win: ApplicationResult.WinResult
        get() = ApplicationResult.WinResult(
            items.filter { it.status == ApplicationStatus.WIN }
        )
}
