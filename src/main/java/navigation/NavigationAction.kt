package navigation

import android.app.Activity
import jp.rallelix.da.modules.model.palcy.ComicShrink

/**
 * What MagazineActivity.startFromAction reads: the activity to start from and the comic.
 */
data class NavigationAction(val activity: Activity, val comic: ComicShrink)
