/*
 * Carries the nullable stamprallySheetId and stamprallyBalloonStr values, given directly or read
 * from a RemoteNavigation without conversion.
 */
package app.home.model

import jp.rallelix.da.modules.wrapper.ads.RemoteNavigation

data class HomeNavigation(
    val stamprallySheetId: String?,
    val stamprallyBalloonStr: String?) {
    /**
     * Either field may stay null here; nothing is defaulted.
     */
    constructor(remote: RemoteNavigation) : this(
            remote.stamprallySheetId,
            remote.stamprallyBalloonStr)

    override fun toString(): String {
        return "HomeNavigation(stamprallySheetId=$stamprallySheetId, stamprallyBalloonStr=$stamprallyBalloonStr)"
    }
}
