package hc

import android.app.Activity

/** Opens the licence screen from [activity]. */
class StartLicenseAction(val activity: Activity)
