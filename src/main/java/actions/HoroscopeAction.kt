package actions

import android.app.Activity

/** Opens the horoscope (HoroscopeActivity.start): the activity that starts it, the link's type and where it came from. */
data class HoroscopeAction(val activity: Activity, val deeplinkType: String?, val referrer: String?)
