/*
 * Parcelable banner made from a RemoteComicBanner.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.model.remote.RemoteComicBanner
import kotlinx.parcelize.Parcelize

/**
 * ID・画像・遷移先URLを持つバナー情報。
 */
@Parcelize
data class ComicBanner(val id: String,
                       val imageUrl: String,
                       val url: String) : Parcelable {
    /**
     * Maps the three remote fields by name and does not check the URLs here.
     */
    constructor(remote: RemoteComicBanner) : this(
            id = remote.id,
            imageUrl = remote.imageUrl,
            url = remote.url)

}
