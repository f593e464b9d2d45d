/*
 * Turns a screen-creation notice into a Firebase Analytics event, but only for horoscope screens.
 * The event holds a PalcyScreenTypeProvider, and trackFirebase reads its palcyScreenType. When
 * that is a Horoscope, it logs the deeplink type and referrer taken from it. Any other screen type
 * logs nothing.
 */
package app.tracking

import androidx.core.os.bundleOf
import app.tracker.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.interfaces.ScreenTypeHolder
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

data class ScreenCreatedEvent(
    val screen: PalcyScreenTypeProvider,
) : TrackingEvent, FirebaseTrackable {
    /**
     * Lets callers pass a bare screen type, which is wrapped in a ScreenTypeHolder built from a
     * lambda that returns that type.
     */
    constructor(palcyScreenType: PalcyScreenTypeProvider.ScreenType) : this(
        ScreenTypeHolder { palcyScreenType },
    )

    override fun toString(): String = "ScreenCreated(screen=$screen)"

    override fun trackFirebase(instance: FirebaseAnalytics) {
        when (val palcyScreenType = screen.palcyScreenType) {
            is PalcyScreenTypeProvider.ScreenType.Horoscope -> {
                instance.logEvent(
                    AnalyticsEvent.SCREEN_HOROSCOPE.key,
                    bundleOf(
                        ParamKey.DEEPLINK_TYPE.key to palcyScreenType.deeplinkType,
                        ParamKey.REFERRER.key to palcyScreenType.referrer
                    )
                )
            }

            else -> {
                // do nothing
            }
        }
    }
}
