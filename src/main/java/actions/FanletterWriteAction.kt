package actions

import android.app.Activity

/** Writing a fan letter (DalreroWriteActivity.launch) from [activity]: to the comic [comicId], on the episode [episodeId] if any. */
class FanletterWriteAction(val activity: Activity, val comicId: String, val episodeId: String?)
