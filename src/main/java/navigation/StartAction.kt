package navigation

import android.app.Activity

/**
 * What PurchaseCoinActivity.start reads: the activity to start from.
 */
data class StartAction(val activity: Activity)
