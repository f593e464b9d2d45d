package action

import android.app.Activity
import jp.rallelix.da.modules.core.interfaces.Action

/** Asks for a page in the in-app browser, as LandingPageActivity.start reads it: the activity that opens it and the page's address. */
data class OpenUrlAction(val activity: Activity, val url: String?) : Action
