package actions

import android.app.Activity

/** Opening the promotions screen from [activity]. */
class OpenPromoAction(val activity: Activity)
