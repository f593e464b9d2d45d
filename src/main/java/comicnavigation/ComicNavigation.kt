package comicnavigation

import android.app.Activity
import jp.rallelix.da.modules.core.interfaces.Action

/** A comic opened from a screen of another version, dispatched with the activity it was opened on. */
data class ComicNavigation(val activity: Activity, val comicId: String) : Action {
    companion object {
        fun open(activity: Activity, comicId: String) = ComicNavigation(activity, comicId)
    }
}
