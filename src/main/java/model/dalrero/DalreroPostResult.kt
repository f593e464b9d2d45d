/*
 * Holds the post result's send-message image, turning the remote value into an Image through that
 * class's own constructor.
 */
package model.dalrero

import jp.rallelix.da.modules.model.palcy.Image
import jp.rallelix.da.modules.wrapper.ads.RemoteDalreroPostResult

data class DalreroPostResult(
    val sendMessageImage: Image
) {
    constructor(remote: RemoteDalreroPostResult): this(
        sendMessageImage = Image(remote.sendMessageImage)
    )
}
