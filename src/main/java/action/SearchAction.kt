package action

import android.app.Activity
import jp.rallelix.da.modules.core.interfaces.Action
import jp.rallelix.da.modules.feature.search.genre.GenreType

/** Asks for the list of one kind of tag, as GenresActivity.start reads it: the activity that opens it and the kind. */
data class SearchAction(val activity: Activity, val type: GenreType) : Action
