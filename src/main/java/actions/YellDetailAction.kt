package actions

import android.app.Activity

/** Opens a yell item's detail (YellDetailActivity.start): the activity that opens it, the item and, from a prize application, its id. */
data class YellDetailAction(val activity: Activity, val yellItemId: String, val userApplicationId: String?)
