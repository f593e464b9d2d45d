package actions

import android.app.Activity
import jp.rallelix.da.modules.core.interfaces.Action

/** The fan letters' write button, dispatched by DalreroActivity with the activity and the comic to write to. */
data class ComicViewerIntent(val activity: Activity, val comicId: String) : Action
