/*
 * Pairs a hasWinApplication flag with a single RemoteApplication record.
 */
package jp.rallelix.da.modules.wrapper.ads

data class ApplicationDeliveryInformationResponse(
    val hasWinApplication: Boolean,
    val application: RemoteApplication,
)
