package comicaction

import android.app.Activity
import jp.rallelix.da.modules.core.interfaces.Action
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic

/** Asks for a comic's screen, as SerializationMagazineActivity's startActivity reads it: the activity and the comic. */
data class ComicAction(val activity: Activity, val comic: MinimumComic) : Action
