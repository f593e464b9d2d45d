package actions

import android.app.Activity

/** Opens an author's page (AuthorActivity.launchFromAction): the activity that starts it and the author's id. */
data class AuthorAction(val activity: Activity, val authorId: String)
