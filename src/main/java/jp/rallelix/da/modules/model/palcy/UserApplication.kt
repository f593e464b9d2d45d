/*
 * Builds a user application record from a remote response, parsing the remote status string into
 * ApplicationStatus and wrapping each information entry and the yell item in model types.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.wrapper.ads.RemoteApplication

import java.util.Date

data class UserApplication(
    val id: String,
    val description: String,
    val status: ApplicationStatus,
    val winCode: String?,
    val deliveryInformationFormUrl: String?,
    val deliveryProcedureDate: Date?,
    val information: List<UserApplicationInfo>,
    val applicationUnit: Int,
    val yellItem: YellItem,
) {
    /**
     * The status is matched by uppercasing the remote string and comparing it to enum names, so
     * "in_application" gives IN_APPLICATION; an unmatched string falls back to
     * ApplicationStatus.default.
     */
    constructor(remote: RemoteApplication) : this(
        id = remote.id,
        description = remote.description,
        status = ApplicationStatus.values().firstOrNull { it.name == remote.status.uppercase() }
            ?: ApplicationStatus.default,
        winCode = remote.winCode,
        deliveryInformationFormUrl = remote.deliveryInformationFormUrl,
        deliveryProcedureDate = remote.deliveryProcedureDate,
        information = remote.information.map { UserApplicationInfo(it) },
        applicationUnit = remote.applicationUnit,
        yellItem = YellItem(remote.yellItem),
    )

    /**
     * True only while the status is IN_APPLICATION; any other status hides the yell detail button.
     */
    val hasYellDetailButton: Boolean
        get() = (status == ApplicationStatus.IN_APPLICATION)
}
