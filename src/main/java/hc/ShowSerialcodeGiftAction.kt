package hc

import android.app.Activity
import jp.rallelix.da.modules.core.interfaces.Action

/** Asks to show the gift that a redeemed serial code put in the gift box, from [activity]. */
class ShowSerialcodeGiftAction(val activity: Activity) : Action
