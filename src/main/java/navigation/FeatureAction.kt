package navigation

import android.app.Activity

/** Opens a feature (FeatureActivity.start): the activity that starts it and the feature's id. */
data class FeatureAction(val activity: Activity, val featureId: String)
