/*
 * Holds a takeover ID and whether a password is set, copied field by field from
 * RemoteTakeoverInformation by the secondary constructor.
 */
package app.takeover

import androidx.compose.runtime.internal.StabilityInferred
import jp.rallelix.da.modules.wrapper.ads.RemoteTakeoverInformation

@StabilityInferred(parameters = 1)
data class TakeoverInformation(
    val takeoverId: String,
    val hasPassword: Boolean
) {
    constructor(remote: RemoteTakeoverInformation) : this(
        takeoverId = remote.takeoverId,
        hasPassword = remote.hasPassword
    )
}
