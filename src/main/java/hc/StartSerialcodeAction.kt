package hc

import android.app.Activity

/** Opens the serial code screen from [activity]. */
class StartSerialcodeAction(val activity: Activity)
