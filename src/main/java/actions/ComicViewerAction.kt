package actions

import android.app.Activity
import jp.rallelix.da.modules.core.interfaces.Action

/** Asks for a comic's fan letters, as DalreroActivity.start reads it: the activity that opens them and the comic. */
data class ComicViewerAction(val activity: Activity, val comicId: String) : Action
