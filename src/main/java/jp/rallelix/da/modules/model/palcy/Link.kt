/*
 * Describes a link's URL, optional title and how it should be opened. It maps a remote link's
 * free-text intent type onto a fixed enum.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.core.interfaces.EnumWithDefault
import jp.rallelix.da.modules.wrapper.ads.RemoteLink
import java.util.Locale
import kotlinx.parcelize.Parcelize

@Parcelize
data class Link(
    val url: String,
    val intentType: IntentType = IntentType.default,
    val title: String? = null
) : Parcelable {
    enum class IntentType {
        IN_APP_PAGE,
        IN_APP_BROWSER,
        BROWSER,
        UNKNOWN,
        ;

        /**
         * UNKNOWN is the fallback both for the constructor default and for remote values that
         * match no name.
         */
        companion object : EnumWithDefault<IntentType> {
            override val default: IntentType
                get() = UNKNOWN
        }
    }

    constructor(remote: RemoteLink) : this(
        url = remote.url,
        intentType = IntentType.values().find { it.name == remote.intentType.uppercase(Locale.ROOT) } ?: IntentType.default,
        title = remote.title
    )
}
