package jp.rallelix.da.modules.model.palcy.homes

import jp.rallelix.da.modules.core.interfaces.ExchangeTypeDefaultProvider
import jp.rallelix.da.modules.model.remote.RemoteNavigation

data class HomeNavigation(
    val pickUpFeatureType: PickUpFeatureType = PickUpFeatureType.DEFAULT
) {
    enum class PickUpFeatureType {
        NORMAL,
        STAMPRALLY,
        UNKNOWN;

        companion object : ExchangeTypeDefaultProvider<PickUpFeatureType> {
            /**
             * UNKNOWN serves both as the constructor default and as the fallback for unrecognized
             * remote values.
             */
            override val DEFAULT: PickUpFeatureType
                get() = UNKNOWN
        }
    }

    /**
     * Matching ignores case, so "stamprally" gives STAMPRALLY; empty or unmatched strings give
     * UNKNOWN.
     */
    constructor(remote: RemoteNavigation) : this(
        PickUpFeatureType.values().find { it.name == remote.pickupFeatureType.uppercase() }
            ?: PickUpFeatureType.DEFAULT
    )
}
