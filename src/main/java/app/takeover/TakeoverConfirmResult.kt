/*
 * Holds the message from a remote takeover confirmation, which the secondary constructor copies
 * from RemoteTakeoverConfirmResult.
 */
package app.takeover

import androidx.compose.runtime.internal.StabilityInferred
import jp.rallelix.da.modules.wrapper.ads.RemoteTakeoverConfirmResult

@StabilityInferred(parameters = 1)
data class TakeoverConfirmResult(
    val message: String
) {
    constructor(remote: RemoteTakeoverConfirmResult) : this(
        message = remote.message
    )
}
