/*
 * Holds a comic magazine's display data, built directly or from its remote counterpart.
 */
package jp.rallelix.da.modules.model.palcy.comic

import jp.rallelix.da.modules.model.palcy.Image
import jp.rallelix.da.modules.wrapper.ads.RemoteComicMagazine

data class ComicMagazine(
    val id: String,
    val name: String = "",
    val imageUrl: String? = null,
    val releaseDateMessage: String? = null,
    val image: Image? = null,
) {
    /**
     * The remote logo URL becomes imageUrl, and a null remote image stays null instead of being
     * wrapped.
     */
    constructor(remote: RemoteComicMagazine) : this(
        id = remote.id,
        name = remote.name,
        imageUrl = remote.logoImageUrl,
        releaseDateMessage = remote.releaseDateMessage,
        image = remote.image?.let { Image(it) },
    )
}
