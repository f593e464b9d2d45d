/*
 * Turns a delivery-information response into a result holding the application and its win status.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.wrapper.ads.ApplicationDeliveryInformationResponse

data class SendDeliveryInformationResult(
    val hasWinApplication: Boolean,
    val userApplication: UserApplication,
    val winStatus: UserApplicationWinStatus
) {
    /**
     * The single hasWinApplication flag fills both the top-level field and the win status, whose
     * second argument is null.
     */
    constructor(remote: ApplicationDeliveryInformationResponse) :
            this(remote.hasWinApplication, UserApplication(remote.application), UserApplicationWinStatus(remote.hasWinApplication, null))
}
