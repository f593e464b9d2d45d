/*
 * Wraps the reward URL taken from a remote Skyflag reward.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.wrapper.ads.RemoteSkyflagAppReward

data class SkyflagAppReward(
    val url: String
) {
    constructor(remote: RemoteSkyflagAppReward) : this(remote.url)
}
