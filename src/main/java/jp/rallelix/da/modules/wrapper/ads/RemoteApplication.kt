/*
 * Immutable value holder for an application; winCode, delivery form URL and delivery procedure
 * date may be null.
 */
package jp.rallelix.da.modules.wrapper.ads

import java.util.Date

data class RemoteApplication(
        val id: String,
        val description: String,
        val status: String,
        val winCode: String?,
        val deliveryInformationFormUrl: String?,
        val deliveryProcedureDate: Date?,
        val information: List<KeyValue>,
        val applicationUnit: Int,
        val yellItem: RemoteYellItem
)
