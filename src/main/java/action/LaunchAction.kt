package action

import android.app.Activity
import jp.rallelix.da.modules.model.palcy.UserHash

/** Opens a comic (ComicActivity.launch): the activity that starts it, the comic's id and the sharing user's hash. */
open class LaunchAction(val activity: Activity, val comicId: String?, val userHash: UserHash) {
    companion object {
        fun create(activity: Activity, comicId: String) = LaunchAction(activity, comicId, UserHash(null))
    }
}

/** A LaunchAction that also names where the tap came from, for the launch's tracking event. */
class ComicLaunchAction(
    activity: Activity,
    comicId: String?,
    userHash: UserHash,
    val trackingSource: String,
    val trackingArea: String,
    val trackingTarget: String,
    val trackingLabel: String,
) : LaunchAction(activity, comicId, userHash)
