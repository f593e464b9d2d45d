/*
 * Holds the pick-up feature type for home navigation; it can be built directly or from a remote
 * navigation record, and any unrecognized value becomes UNKNOWN.
 */
package jp.rallelix.da.modules.model.palcy.homes

import jp.rallelix.da.modules.core.interfaces.EnumWithDefault
import jp.rallelix.da.modules.wrapper.ads.RemoteNavigation

data class HomeNavigation(
    val pickUpFeatureType: PickUpFeatureType = PickUpFeatureType.DEFAULT
) {
    enum class PickUpFeatureType {
        NORMAL,
        STAMPRALLY,
        UNKNOWN;

        companion object : EnumWithDefault<PickUpFeatureType> {
            override val default: PickUpFeatureType
                get() = UNKNOWN
            val DEFAULT: PickUpFeatureType
                get() = default
        }
    }

    /**
     * Matching is case-insensitive because the remote value is uppercased first: "stamprally"
     * becomes STAMPRALLY, while an unlisted value such as "other" falls back to DEFAULT, which is
     * UNKNOWN.
     */
    constructor(remote: RemoteNavigation) : this(
        PickUpFeatureType.values().find { it.name == remote.pickupFeatureType.uppercase() }
            ?: PickUpFeatureType.DEFAULT
    )
}
