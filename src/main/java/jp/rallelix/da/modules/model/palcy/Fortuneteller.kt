/*
 * Parcelable fortune teller profile with a name, a description and an icon URL, copied field by
 * field from the remote model.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import androidx.annotation.Keep
import jp.rallelix.da.modules.wrapper.ads.RemoteFortuneteller
import kotlinx.parcelize.Parcelize

/**
 * 占い師
 */
@Keep
@Parcelize
data class Fortuneteller(
    val name: String,
    val description: String,
    val iconImageUrl: String,
) : Parcelable {
    /**
     * Named arguments keep each remote field matched to its property.
     */
    constructor(remote: RemoteFortuneteller) :
            this(
                name = remote.name,
                description = remote.description,
                iconImageUrl = remote.iconImageUrl,
            )
}
