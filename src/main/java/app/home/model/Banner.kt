/*
 * Holds a banner's id, image URL, aspect ratio and link as a data class.
 */
package app.home.model

import jp.rallelix.da.modules.model.palcy.Link
import jp.rallelix.da.modules.wrapper.ads.RemoteBannerV2

data class Banner(
    val id: String,
    val imageUrl: String,
    val ratio: Ratio,
    val link: Link) {
    /**
     * Builds from a RemoteBannerV2, passing its ratio and link through the Ratio and Link
     * constructors.
     */
    constructor(remote: RemoteBannerV2) : this(
            remote.id,
            remote.imageUrl,
            Ratio(remote.ratio),
            Link(remote.link))

    override fun toString(): String {
        return "BannerV2(id=$id, imageUrl=$imageUrl, ratio=$ratio, link=$link)"
    }
}
