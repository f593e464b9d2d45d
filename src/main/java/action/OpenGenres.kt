package action

import android.app.Activity
import jp.rallelix.da.modules.core.interfaces.Action
import jp.rallelix.da.modules.model.palcy.TagGenre

/** A genre chosen on GenresActivity, dispatched with the activity it was chosen on. */
data class OpenGenres(val activity: Activity, val genre: TagGenre) : Action
