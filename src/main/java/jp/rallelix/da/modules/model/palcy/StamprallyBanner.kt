/*
 * Builds a stamp rally banner from its remote form, converting the remote ratio into a Ratio and
 * keeping ids and image URL as given.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.wrapper.ads.RemoteStamprallyBanner
import app.home.model.Ratio

data class StamprallyBanner(
    val id: String,
    val imageUrl: String,
    val ratio: Ratio,
    val stamprallySheetId: String
) {
    constructor(remote: RemoteStamprallyBanner) : this(
        remote.id,
        remote.imageUrl,
        Ratio(remote.ratio),
        remote.stamprallySheetId
    )
}
