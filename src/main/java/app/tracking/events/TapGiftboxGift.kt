/*
 * Reports a tap on one gift in the gift box to Firebase Analytics, copying the gift's fields into
 * event parameters.
 */
package app.tracking.events

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import app.tracker.TrackingEvent
import jp.rallelix.da.modules.model.palcy.Gift
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

data class TapGiftboxGift(private val gift: Gift): TrackingEvent, FirebaseTrackable {

    override fun trackFirebase(instance: FirebaseAnalytics) {
        // bundleOf picks each Bundle put method from the runtime type of the value, so changing a
        // Gift field's type changes that parameter's type in analytics; the item type is sent as
        // its enum name through locale-independent lowercase(), so a constant FOO_BAR is always
        // sent as foo_bar.
        instance.logEvent(
            AnalyticsEvent.GIFTBOX_TAP_GIFT.key,
            bundleOf(
                ParamKey.GIFT_ID.key to gift.id,
                ParamKey.GIFT_NAME.key to gift.item,
                ParamKey.GIFT_TITLE.key to gift.title,
                ParamKey.GIFT_REWARD.key to gift.reward,
                ParamKey.GIFT_REWARD_AMOUNT.key to gift.rewardInt,
                ParamKey.GIFT_REWARD_TYPE.key to gift.itemType.name.lowercase(),
                ParamKey.LIMITED_COIN_COMIC_ID.key to gift.limitedCoinComicId
            )
        )
    }
}
